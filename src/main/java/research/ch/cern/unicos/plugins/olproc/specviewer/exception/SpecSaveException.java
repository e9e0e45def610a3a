package research.ch.cern.unicos.plugins.olproc.specviewer.exception;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;

/**
 * Wraps the cause of a failed spec write. The save flow appends getMessage to its error prompt.
 */
public class SpecSaveException extends GenericOlprocException {

  /**
   * @param ex
   *          the exception which occurs when specs fail to save
   */
  public SpecSaveException(Exception ex) {
    super(ex);
  }

}
