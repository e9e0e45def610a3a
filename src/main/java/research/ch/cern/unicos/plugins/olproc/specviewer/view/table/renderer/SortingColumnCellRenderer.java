package research.ch.cern.unicos.plugins.olproc.specviewer.view.table.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.IndexColumn;

/**
 * Renderer of the "#" column: the row's index as a number, in the index column's colours.
 */
public class SortingColumnCellRenderer extends DefaultTableCellRenderer {

  public SortingColumnCellRenderer() {
    setHorizontalAlignment(SwingConstants.RIGHT);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
      int row, int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // Shown without the zeros that make it sort as text.
    setText(String.valueOf(Integer.parseInt(value.toString())));
    if (!isSelected) {
      setForeground(IndexColumn.FOREGROUND_COLOR);
      setBackground(IndexColumn.BACKGROUND_COLOR);
    }
    return this;
  }
}
