package research.ch.cern.unicos.utilities.specs;

/**
 * Stand-in for the larger program's exception of the same name.
 */
public class CouldNotOpenSpecsException extends Exception {

  public CouldNotOpenSpecsException(String message) {
    super(message);
  }

  public CouldNotOpenSpecsException(String message, Throwable cause) {
    super(message, cause);
  }
}
