package research.ch.cern.unicos.plugins.olproc.common.dto;

import java.util.List;

/**
 * Stand-in for the larger program's table of cells with headers and a selection.
 */
public interface TableDataStorage extends SimpleDataStorage {

  Object getValueAt(int row, int column);

  int getRowCount();

  int getColumnCount();

  String getHeader(int column);

  /** The selected rows as strings, without metadata cells. */
  List<List<String>> getSelectedRowsContents();
}
