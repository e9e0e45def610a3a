/*
 * Immutable description of one header cell. Table.setColumns reads its name, width, colours and
 * tooltip to build each column and its header renderer. Table.getRequired and getEnumerationValue
 * look up the required flag and the allowed values by model column.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.dto.table;

import java.awt.Color;
import java.util.List;

/**
 * One cell of a header row: its attribute, tooltip, allowed values, required flag, colours and
 * width.
 */
public class TableHeaderRowEntry {

  private final AttributeName attributeName;
  private final String toolTipText;
  private final List<String> enumValues;
  private final boolean required;
  private final Color foreground;
  private final Color background;
  /**
   * Preferred width in pixels that setColumns gives the column. adjustColumns uses it again when
   * columns are shown, raised to the column's minimum width if that is larger.
   */
  private final int columnWidth;

  public TableHeaderRowEntry(AttributeName attributeName, String toolTipText, List<String> enumValues,
      boolean required, Color foreground, Color background, int columnWidth) {
    this.attributeName = attributeName;
    this.toolTipText = toolTipText;
    this.enumValues = enumValues;
    this.required = required;
    this.foreground = foreground;
    this.background = background;
    this.columnWidth = columnWidth;
  }

  public AttributeName getAttributeName() {
    return attributeName;
  }

  public String getToolTipText() {
    return toolTipText;
  }

  public List<String> getEnumValues() {
    return enumValues;
  }

  public boolean isRequired() {
    return required;
  }

  public Color getForeground() {
    return foreground;
  }

  public Color getBackground() {
    return background;
  }

  public int getColumnWidth() {
    return columnWidth;
  }
}
