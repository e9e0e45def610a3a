package research.ch.cern.unicos.plugins.olproc.specviewer.dto.table;

/**
 * A header cell joined to its header entry: a table column in the final row, a column group
 * above it.
 */
public class TableColumnDTO {

  private final Object tableColumn;
  private final TableHeaderRowEntry tableHeaderRowEntry;

  public TableColumnDTO(Object tableColumn, TableHeaderRowEntry tableHeaderRowEntry) {
    this.tableColumn = tableColumn;
    this.tableHeaderRowEntry = tableHeaderRowEntry;
  }

  /** A TableColumn or a ColumnGroup. */
  public Object getTableColumn() {
    return tableColumn;
  }

  public TableHeaderRowEntry getTableHeaderRowEntry() {
    return tableHeaderRowEntry;
  }
}
