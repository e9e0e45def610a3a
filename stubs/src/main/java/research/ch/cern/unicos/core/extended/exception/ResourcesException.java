package research.ch.cern.unicos.core.extended.exception;

/**
 * Stand-in for the larger program's ResourcesException: a spec's resource package cannot be found.
 *
 * Thrown when the resource package a spec asks for is not available.
 */
public class ResourcesException extends Exception {

  public ResourcesException(String message) {
    super(message);
  }
}
