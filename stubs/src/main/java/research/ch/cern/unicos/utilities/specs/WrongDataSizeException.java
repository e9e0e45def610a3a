package research.ch.cern.unicos.utilities.specs;

/**
 * Stand-in for the larger program's exception of the same name.
 */
public class WrongDataSizeException extends Exception {

  public WrongDataSizeException(String message) {
    super(message);
  }

  public WrongDataSizeException(String message, Throwable cause) {
    super(message, cause);
  }
}
