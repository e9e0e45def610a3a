package research.ch.cern.unicos.plugins.olproc.specviewer.view.table;

import java.awt.Color;
import java.awt.Component;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the spec tables that draws the marked rows in their own colour. Rows are
 * marked by their position in the view.
 */
public class OlprocCellChangeColorRenderer extends DefaultTableCellRenderer {

  private static final Color MARKED_ROW_COLOR = new Color(255, 236, 139);

  private final Set<Integer> markedRows = new HashSet<>();

  public void markRow(int viewRow) {
    markedRows.add(viewRow);
  }

  public void clearMarkedRows() {
    markedRows.clear();
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
      int row, int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    if (!isSelected) {
      setBackground(markedRows.contains(row) ? MARKED_ROW_COLOR : table.getBackground());
    }
    return this;
  }
}
