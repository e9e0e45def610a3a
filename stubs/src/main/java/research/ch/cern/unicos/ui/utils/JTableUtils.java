package research.ch.cern.unicos.ui.utils;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Stand-in for the larger program's helpers for tables over a DefaultTableModel.
 */
public final class JTableUtils {

  private JTableUtils() {}

  /** Appends a row; missing cells are left empty. */
  public static void addNewRow(JTable table, Object[] row) {
    ((DefaultTableModel) table.getModel()).addRow(row);
  }

  /** Selects the cell, when it exists, and scrolls it into view. */
  public static void focusOnCell(JTable table, int row, int column) {
    if (row >= 0 && row < table.getRowCount() && column >= 0 && column < table.getColumnCount()) {
      table.changeSelection(row, column, false, false);
      table.scrollRectToVisible(table.getCellRect(row, column, true));
    }
  }
}
