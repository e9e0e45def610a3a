package research.ch.cern.unicos.plugins.olproc.specviewer.view.table;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * Base class to represent a section for a spec view.
 *
 * @param <T> The data type associated with the section
 */
public abstract class SpecSection<T> extends JScrollPane
{
  /**
   * Must be set through setTable before addListener, setToolTipText or setName is called, or those
   * calls throw NullPointerException.
   */
  @SuppressWarnings("javadoc")
  protected Table table;

  /**
   * Put data into the section.
   *
   * @param data The data
   */
  abstract public void putData(final T data);

  /**
   * Set the popup menu.
   *
   * @param popup the popup to set
   */
  abstract public void setPopup(final JPopupMenu popup);

  /**
   * Add a selection listener.
   *
   * @param callback The callback to fire when selection changes
   */
  final public void addListener(final Callback callback) {
    // Each call registers another listener. The callback fires on every selection event, including
    // intermediate ones during a drag, and gets no event details.
    this.table.getSelectionModel().addListSelectionListener(e -> callback.perform());
  }

  /**
   * @return The section table
   */
  public final Table getTable() {
    return this.table;
  }

  /**
   * @param table the table to set
   */
  public final void setTable(final Table table) {
    this.table = table;
  }

  @Override
  public final void setToolTipText(final String text) {
    // Mirrored so the same tooltip shows over the scroll pane and over the table.
    super.setToolTipText(text);
    this.table.setToolTipText(text);
  }

  @Override
  public final void setName(final String name) {
    super.setName(name);
    this.table.setName(name);
  }
}
