package research.ch.cern.unicos.plugins.olproc.specviewer.view.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPopupMenu;

import research.ch.cern.unicos.ui.utils.JTableUtils;

/**
 * The UI representation of the device section of a specification.
 *
 */
public final class SpecDeviceSection extends SpecSection<List<List<String>>>
{
  @SuppressWarnings("javadoc")
  private JPopupMenu popup;

  /**
   * Constructor.
   */
  public SpecDeviceSection() {
    // Listens on the scroll pane itself, so clicks outside the table rows can also open the popup;
    // the table gets the same popup in setPopup.
    this.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(final MouseEvent evt) {
        SpecDeviceSection.this.showPopup(evt);
      }

      @Override
      public void mouseReleased(final MouseEvent evt) {
        SpecDeviceSection.this.showPopup(evt);
      }
    });
  }

  @Override
  public void putData(final List<List<String>> dataList) {
    // Each inner list becomes one row, in list order, appended after any existing rows. An empty
    // list adds no rows but still clears selection.
    for (final List<String> row : dataList) {
      JTableUtils.addNewRow(this.table, row.toArray());
    }

    this.table.clearSelection();
    this.table.adjustColumns();
  }

  @Override
  public void setPopup(final JPopupMenu popup) {
    this.popup = popup;
    this.table.setPopup(popup);
  }

  private void showPopup(final MouseEvent evt) {
    // Checked on press and on release, as platforms report the trigger on one or the other.
    if (evt.isPopupTrigger() && (this.popup != null)) {
      this.popup.show(this, evt.getX(), evt.getY());
    }
  }
}
