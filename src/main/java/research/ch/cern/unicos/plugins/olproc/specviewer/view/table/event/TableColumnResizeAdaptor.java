/*
 * Lets users resize table columns by dragging near a cell's left or right border in the table
 * body, not only in the header. A press within 10 pixels of a border picks the column on that
 * border's left and stores it as the header's resizing column, along with an offset. Drags then
 * set that column's width from the mouse position, and release clears it. The header's resizing
 * column is the state shared by press, drag and release, and mouseMoved shows the resize cursor
 * under the same test a press uses.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.table.event;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumn;

/**
 * Mouse adaptor enabling column resize in tables by dragging the cell borders.
 *
 */
public class TableColumnResizeAdaptor extends MouseInputAdapter
{

  // the number of pixels from one end of the cell to an effective resizing
  // spot.
  @SuppressWarnings("javadoc")
  private static final int RESIZING_CELL_BOUNDS_OFFSET = 10;

  @SuppressWarnings("javadoc")
  private JTable           table;

  @SuppressWarnings("javadoc")
  private int              mouseOffsetX;

  @SuppressWarnings("javadoc")
  public TableColumnResizeAdaptor(final JTable table) {
    this.table = table;
  }

  @Override
  public void mousePressed(final MouseEvent e) {
    // if we continue to drag there is no problem since it will
    // just keep picking up the initial column we grabbed
    this.table.getTableHeader().setDraggedDistance(0);
    final TableColumn resizingColumn = this.getResizingColumn(e.getPoint());

    // Only a press where mouseMoved shows the resize cursor starts a resize.
    if (!this.canResize(resizingColumn) || !this.isCloseToMargins(e.getPoint())) {
      return;
    }

    this.table.getTableHeader().setResizingColumn(resizingColumn);
    // The offset makes the width change match the mouse movement: a column of width 100 pressed at
    // x=180 gives 80, and a drag to x=200 then sets its width to 120.
    this.mouseOffsetX = e.getX() - resizingColumn.getWidth();
  }

  @Override
  public void mouseMoved(final MouseEvent e) {
    if (this.canResize(this.getResizingColumn(e.getPoint()))
        && this.isCloseToMargins(e.getPoint())) {
      this.table.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
    } else {
      this.table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  @Override
  public void mouseDragged(final MouseEvent e) {
    final TableColumn resizingColumn = this.table.getTableHeader().getResizingColumn();

    // This is null when the press did not start a resize, so ordinary drags leave widths alone.
    if (resizingColumn != null) {
      resizingColumn.setWidth(e.getX() - this.mouseOffsetX);
    }
  }

  @Override
  public void mouseReleased(final MouseEvent e) {
    // Cleared so that later drags without a new qualifying press resize nothing.
    this.table.getTableHeader().setResizingColumn(null);
  }

  private boolean canResize(final TableColumn column) {
    return (column != null)
      && this.table.getTableHeader().getResizingAllowed()
      && column.getResizable();
  }

  private boolean isCloseToMargins(final Point point) {
    final int column = this.table.columnAtPoint(point);
    final int row = this.table.rowAtPoint(point);

    final Rectangle cellBounds = this.table.getCellRect(row, column, true);

    // For a cell at x=100 with width 80, only points with x below 110 or above 170 count as near a
    // border.
    final boolean leftBorder = (cellBounds.x + TableColumnResizeAdaptor.RESIZING_CELL_BOUNDS_OFFSET)
      > point.x;

    final boolean rightBorder = ((cellBounds.x + cellBounds.width)
      - TableColumnResizeAdaptor.RESIZING_CELL_BOUNDS_OFFSET) < point.x;

    return leftBorder || rightBorder;
  }

  private TableColumn getResizingColumn(final Point point) {
    return this.getResizingColumn(point, this.table.columnAtPoint(point));
  }

  private TableColumn getResizingColumn(final Point point, final int column) {
    final int row = this.table.rowAtPoint(point);
    final Rectangle cellBounds = this.table.getCellRect(row, column, true);
    // The left half of a cell is next to the border with the previous column, so that column is
    // the one resized; in the first column's left half this gives -1 and no column.
    final int columnToBeResized = (point.x < (cellBounds.x + (cellBounds.width / 2)))
      ? column - 1
      : column;

    if (columnToBeResized == -1) {
      return null;
    }

    return this.table.getTableHeader().getColumnModel().getColumn(columnToBeResized);
  }
}
