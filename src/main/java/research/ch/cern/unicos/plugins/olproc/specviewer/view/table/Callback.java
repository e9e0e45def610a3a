package research.ch.cern.unicos.plugins.olproc.specviewer.view.table;

/**
 * Generic callback interface.
 *
 */
public interface Callback {

  /**
   * Perform the callback action.
   */
  public void perform();
}
