/*
 * Immutable value passed to ISpecViewerPresenterBase.findDataInSpecRequested: the starting tab,
 * row and column indices, and the list of tables the search walks. Its constructor takes tab, row,
 * column, unlike ISpecViewerViewBase.setSelectedRowInSpec, which takes tab, column, row.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.dto;

import java.util.List;

import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;

/**
 * Where a search starts (tab, row, column) and the tables it goes through.
 */
public class SearchDTO {

  private final int tab;
  private final int row;
  private final int col;
  private final List<Table> data;

  public SearchDTO(int tab, int row, int col, List<Table> data) {
    this.tab = tab;
    this.row = row;
    this.col = col;
    this.data = data;
  }

  public int getTab() {
    return tab;
  }

  public int getRow() {
    return row;
  }

  public int getCol() {
    return col;
  }

  public List<Table> getData() {
    return data;
  }
}
