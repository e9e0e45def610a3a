package research.ch.cern.unicos.plugins.olproc.common.exception;

/**
 * Stand-in for the larger program's base exception.
 */
public class GenericOlprocException extends Exception {

  public GenericOlprocException() {
    super();
  }

  public GenericOlprocException(Exception cause) {
    super(cause);
  }
}
