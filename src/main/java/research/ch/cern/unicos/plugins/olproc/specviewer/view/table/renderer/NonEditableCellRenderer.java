/*
 * Renders each cell through the parent renderer, then marks the cells that the table reports as
 * read-only: they get a bold font and, when unselected, a light grey background.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.table.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.OlprocCellChangeColorRenderer;

/**
 * Renderer of the documentation table: cells that cannot be edited are drawn as labels.
 */
public class NonEditableCellRenderer extends OlprocCellChangeColorRenderer {

  private static final Color NON_EDITABLE_COLOR = new Color(238, 238, 238);

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
      int row, int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    boolean editable = table.isCellEditable(row, column);
    // The font is set on both branches because one component draws every cell, so a bold font
    // would otherwise carry over to editable cells.
    setFont(editable ? table.getFont() : table.getFont().deriveFont(Font.BOLD));
    if (!isSelected && !editable) {
      setBackground(NON_EDITABLE_COLOR);
    }
    return this;
  }
}
