package research.ch.cern.unicos.plugins.olproc.specviewer.dto.table;

import java.util.ArrayList;
import java.util.List;

/**
 * A multi-row table header: the grouping rows from the top and the final row of the columns.
 */
public class TableHeader {

  private final int headerSize;
  private final List<TableHeaderRow> headerRows = new ArrayList<>();
  private TableHeaderRow finalRow;

  /**
   * @param headerSize the header's height in rows, the final row included
   */
  public TableHeader(int headerSize) {
    this.headerSize = headerSize;
  }

  public void addRow(TableHeaderRow row) {
    headerRows.add(row);
  }

  /** The grouping rows, top first, without the final row. */
  public List<TableHeaderRow> getHeaderRows() {
    return headerRows;
  }

  public TableHeaderRow getFinalRow() {
    return finalRow;
  }

  public void setFinalRow(TableHeaderRow finalRow) {
    this.finalRow = finalRow;
  }

  public int getHeaderSize() {
    return headerSize;
  }
}
