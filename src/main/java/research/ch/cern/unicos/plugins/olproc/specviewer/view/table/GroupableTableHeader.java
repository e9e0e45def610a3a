/*
 * Replaces the table header's painting so that column groups appear as stacked cells above the
 * columns they span. Groups are registered at top level with addColumnGroup and nested through
 * ColumnGroup.add. setHeaderSize sets the row count that both the preferred height and paint's row
 * height depend on. paint finds each column's chain of groups, draws each group once at the row of
 * its depth, and fills the height below with the column's own cell.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A table header that draws column groups, one header row each, above the columns' own cells.
 */
public class GroupableTableHeader extends JTableHeader {

  /**
   * Preferred height of one header row; three rows give a preferred header height of 66.
   */
  private static final int ROW_HEIGHT = 22;

  private final List<ColumnGroup> columnGroups = new ArrayList<>();
  /**
   * Kept at 1 or more, since paint divides the header height by it.
   */
  private int headerSize = 1;

  public GroupableTableHeader(TableColumnModel columnModel) {
    super(columnModel);
    setUI(new GroupableTableHeaderUI());
    // Dragging a column out of its group would tear the group apart.
    setReorderingAllowed(false);
  }

  @Override
  public void updateUI() {
    // Swing calls this on look-and-feel changes, so installing the group-aware UI here keeps the
    // groups painted after a theme switch.
    setUI(new GroupableTableHeaderUI());
  }

  public void addColumnGroup(ColumnGroup columnGroup) {
    columnGroups.add(columnGroup);
  }

  /**
   * @param headerSize the header's height in rows, the columns' own row included
   */
  public void setHeaderSize(int headerSize) {
    // Zero or negative sizes become 1; resizeAndRepaint then applies the new preferred height.
    this.headerSize = Math.max(1, headerSize);
    resizeAndRepaint();
  }

  /** The groups above the column, outermost first. */
  List<ColumnGroup> getColumnGroups(TableColumn column) {
    List<ColumnGroup> path = new ArrayList<>();
    // findPath removes each group it added when the column is not below that group, so the first
    // match leaves only its own chain. A column under no group yields an empty list. A column
    // under two top-level groups is drawn under the first one only.
    for (ColumnGroup columnGroup : columnGroups) {
      if (columnGroup.findPath(column, path)) {
        break;
      }
    }
    return path;
  }

  /**
   * Draws a header cell with the given colours and tooltip.
   */
  static class HeaderCellRenderer extends DefaultTableCellRenderer {

    private final Color foreground;
    private final Color background;

    HeaderCellRenderer(Color foreground, Color background, String toolTipText) {
      this.foreground = foreground;
      this.background = background;
      setHorizontalAlignment(SwingConstants.CENTER);
      setBorder(UIManager.getBorder("TableHeader.cellBorder"));
      setToolTipText(toolTipText);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column) {
      setText(value == null ? "" : value.toString());
      setForeground(foreground);
      setBackground(background);
      setOpaque(true);
      return this;
    }
  }

  /**
   * Paints each group once over the visible width of its columns, then each column's cell under
   * its groups.
   */
  private class GroupableTableHeaderUI extends BasicTableHeaderUI {

    @Override
    public void paint(Graphics g, JComponent c) {
      Rectangle clip = g.getClipBounds();
      // Integer division: a 67-pixel header with headerSize 3 gives rows of 22, and the leftover
      // pixel goes to the column cells below.
      int rowHeight = header.getHeight() / headerSize;
      // A group spanning several columns is reached once per column; add returns false after the
      // first time, so the group is drawn once.
      Set<ColumnGroup> painted = new HashSet<>();
      for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
        TableColumn column = header.getColumnModel().getColumn(i);
        Rectangle cell = header.getHeaderRect(i);
        List<ColumnGroup> groups = getColumnGroups(column);
        for (int level = 0; level < groups.size(); level++) {
          ColumnGroup group = groups.get(level);
          if (painted.add(group)) {
            Rectangle groupRect = getGroupRect(group, level * rowHeight, rowHeight);
            // The width is 0 when every column of the group is hidden or none is in the model.
            // Such groups are skipped, as are groups outside the clip.
            if (groupRect.width > 0 && groupRect.intersects(clip)) {
              paintGroup(g, group, groupRect);
            }
          }
        }
        // The column's cell starts below its groups and takes the remaining height. With one
        // group, a header height of 66 and headerSize 3, it spans y 22 to 66.
        Rectangle leafRect = new Rectangle(cell.x, groups.size() * rowHeight, cell.width,
            header.getHeight() - groups.size() * rowHeight);
        if (cell.width > 0 && leafRect.intersects(clip)) {
          TableCellRenderer renderer = column.getHeaderRenderer() != null ? column.getHeaderRenderer()
              : header.getDefaultRenderer();
          Component component = renderer.getTableCellRendererComponent(header.getTable(), column.getHeaderValue(),
              false, false, -1, i);
          rendererPane.paintComponent(g, component, header, leafRect.x, leafRect.y, leafRect.width, leafRect.height,
              true);
        }
      }
      rendererPane.removeAll();
    }

    private void paintGroup(Graphics g, ColumnGroup group, Rectangle rect) {
      HeaderCellRenderer renderer = new HeaderCellRenderer(group.getForeground().orElse(header.getForeground()),
          group.getBackground().orElse(header.getBackground()), null);
      Component component = renderer.getTableCellRendererComponent(header.getTable(), group.getName(), false, false,
          -1, -1);
      rendererPane.paintComponent(g, component, header, rect.x, rect.y, rect.width, rect.height, true);
    }

    private Rectangle getGroupRect(ColumnGroup group, int y, int height) {
      Rectangle rect = null;
      TableColumnModel columnModel = header.getColumnModel();
      List<TableColumn> columns = group.getColumns();
      // Joins the header rectangles of the group's columns. Only x and width are kept; the row
      // comes from y and height.
      for (int i = 0; i < columnModel.getColumnCount(); i++) {
        if (columns.contains(columnModel.getColumn(i))) {
          Rectangle cell = header.getHeaderRect(i);
          rect = rect == null ? cell : rect.union(cell);
        }
      }
      return rect == null ? new Rectangle() : new Rectangle(rect.x, y, rect.width, height);
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
      // The widths are summed as a long so that many wide columns cannot overflow, and the total
      // is then capped at Integer.MAX_VALUE.
      long width = 0;
      for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
        width += header.getColumnModel().getColumn(i).getPreferredWidth();
      }
      return new Dimension((int) Math.min(width, Integer.MAX_VALUE), ROW_HEIGHT * headerSize);
    }
  }
}
