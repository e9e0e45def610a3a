/*
 * Location of a search match as tab, row and column indices; the presenter passes them to the view
 * in tab, column, row order to select the cell.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.dto;

public class SearchResult {

  private final int tabNumber;
  private final int rowNumber;
  private final int columnNumber;

  public SearchResult(int tabNumber, int rowNumber, int columnNumber) {
    this.tabNumber = tabNumber;
    this.rowNumber = rowNumber;
    this.columnNumber = columnNumber;
  }

  public int getTabNumber() {
    return tabNumber;
  }

  public int getRowNumber() {
    return rowNumber;
  }

  public int getColumnNumber() {
    return columnNumber;
  }

}
