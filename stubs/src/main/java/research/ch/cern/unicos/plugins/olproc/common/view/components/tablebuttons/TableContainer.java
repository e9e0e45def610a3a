package research.ch.cern.unicos.plugins.olproc.common.view.components.tablebuttons;

import com.google.common.eventbus.Subscribe;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import research.ch.cern.unicos.plugins.olproc.common.view.IOlprocView;
import research.ch.cern.unicos.plugins.olproc.common.view.events.table.AddEmptyRowEvent;
import research.ch.cern.unicos.plugins.olproc.common.view.events.table.MoveRowsDownEvent;
import research.ch.cern.unicos.plugins.olproc.common.view.events.table.MoveRowsUpEvent;
import research.ch.cern.unicos.plugins.olproc.common.view.events.table.PasteRowsEvent;
import research.ch.cern.unicos.plugins.olproc.common.view.events.table.RemoveSelectedRowsEvent;
import research.ch.cern.unicos.ui.utils.JTableUtils;

/**
 * Stand-in for the larger program's container that carries out the row events of a view on the
 * table it is given.
 *
 * @param <T> the data shown in the container
 */
public abstract class TableContainer<T> extends JPanel {

  protected TableContainer(IOlprocView view) {
    super(new BorderLayout());
    view.register(this);
  }

  /** The table the row events act on, or null. */
  public abstract JTable getTable();

  protected abstract Object[] getEmptyRowValues();

  @Subscribe
  public void addEmptyRow(AddEmptyRowEvent event) {
    JTable table = getTable();
    JTableUtils.addNewRow(table, getEmptyRowValues());
    int row = table.convertRowIndexToView(table.getModel().getRowCount() - 1);
    JTableUtils.focusOnCell(table, row, 0);
  }

  @Subscribe
  public void pasteRows(PasteRowsEvent event) {
    JTable table = getTable();
    List<List<String>> rows = event.getRows();
    rows.forEach(row -> JTableUtils.addNewRow(table, row.toArray()));
    int last = table.getModel().getRowCount() - 1;
    table.clearSelection();
    for (int row = last - rows.size() + 1; row <= last; row++) {
      int viewRow = table.convertRowIndexToView(row);
      table.addRowSelectionInterval(viewRow, viewRow);
    }
  }

  @Subscribe
  public void removeSelectedRows(RemoveSelectedRowsEvent event) {
    JTable table = getTable();
    if (table.isEditing()) {
      table.getCellEditor().cancelCellEditing();
    }
    int[] rows = getSelectedModelRows(table);
    for (int i = rows.length - 1; i >= 0; i--) {
      ((DefaultTableModel) table.getModel()).removeRow(rows[i]);
    }
  }

  @Subscribe
  public void moveRowsUp(MoveRowsUpEvent event) {
    moveSelectedRows(-1);
  }

  @Subscribe
  public void moveRowsDown(MoveRowsDownEvent event) {
    moveSelectedRows(1);
  }

  /**
   * Moves the rows from the first to the last selected one by one place. The rows are then shown
   * in the table's own order, no longer sorted.
   */
  private void moveSelectedRows(int offset) {
    JTable table = getTable();
    int[] rows = getSelectedModelRows(table);
    if (rows.length == 0 || rows[0] + offset < 0 || rows[rows.length - 1] + offset >= table.getModel().getRowCount()) {
      return;
    }
    if (table.getRowSorter() != null) {
      table.getRowSorter().setSortKeys(null);
    }
    ((DefaultTableModel) table.getModel()).moveRow(rows[0], rows[rows.length - 1], rows[0] + offset);
    table.setRowSelectionInterval(rows[0] + offset, rows[rows.length - 1] + offset);
  }

  private static int[] getSelectedModelRows(JTable table) {
    return Arrays.stream(table.getSelectedRows()).map(table::convertRowIndexToModel).sorted().toArray();
  }
}
