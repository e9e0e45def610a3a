package research.ch.cern.unicos.utilities.specs;

/**
 * Stand-in for the larger program's exception of the same name.
 */
public class CouldNotSaveSpecsException extends Exception {

  public CouldNotSaveSpecsException(String message) {
    super(message);
  }

  public CouldNotSaveSpecsException(String message, Throwable cause) {
    super(message, cause);
  }
}
