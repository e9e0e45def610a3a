/*
 * Wraps a Table in a Swing scroll pane that also holds a version string and an optional popup
 * menu. The menu is shown when a mouse release on the pane is a popup trigger. putData appends
 * rows to the table through JTableUtils, and setTable must be called before putData or
 * getItemsCount.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import research.ch.cern.unicos.ui.utils.JTableUtils;

/**
 * The scroll pane.
 *
 */
public class ScrollPane extends JScrollPane{

    private Table table;
    private String version;
    private JPopupMenu popup;


    public ScrollPane() {
        super();
        // The listener is on the scroll pane rather than the table, so only releases on the pane's
        // own area reach showPopup.
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(final MouseEvent evt) {
                showPopup(evt);
            }
        });
    }

    private void showPopup(final MouseEvent evt) {
        if (evt.isPopupTrigger()) {
            // With no popup set, a trigger does nothing.
            if(this.popup != null) {
                this.popup.show(this, evt.getX(),
                        evt.getY());
            }
        }
    }

    /**
     *
     * @param popup the popup to be shown
     */
    public void setPopup(final JPopupMenu popup) {

        this.popup = popup;
    }

    public Table getTable() {
        return this.table;
    }

    public void setTable(final Table pTable) {
        this.table = pTable;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(final String pVersion) {
        this.version = pVersion;
    }

    /**
     *
     * @param dataList the table data
     */
    public void putData(final List<List<String>> dataList) {
        for(final List<String> row : dataList) {
            JTableUtils.addNewRow(this.table, row.toArray());
        }
        // Clearing after the loop leaves no row selected once the rows are added.
        this.table.clearSelection();
    }

    public int getItemsCount() {
        return this.table.getRowCount();
    }
}
