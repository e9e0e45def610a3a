package research.ch.cern.unicos.plugins.olproc.specviewer.service;

import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Named;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.plugins.olproc.common.exception.MatchNotFound;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.SearchResult;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;

/**
 *
 * Performs a matching search inside all tables.
 *
 */
@Named
class SearchService {

  /**
   * The scan goes row by row, left to right, starting at the selected cell itself, then on through
   * the later tables. It never goes back to earlier tables. Starting at a match's own position
   * returns that same match.
   */
  SearchResult findMatch(int selectedTableIndex, int selectedRowIndex, int selectedColumnIndex,
                         List<Table> data, String pattern, boolean regexp) throws MatchNotFound {
    //  selectedRowIndex & selectedColumnIndex are used only for the selected table
    //  at the first iteration; afterwards they are reset to ZERO, and the indexes
    //  are used only to identify the position of the matched cell.

    int rowIndex = selectedRowIndex;
    int columnIndex = selectedColumnIndex;

    for (int i = selectedTableIndex; i < data.size(); i++) {

      Table table = data.get(i);

      for (int j = rowIndex; j < table.getRowCount(); j++) {
        int column = findInColumn(columnIndex, pattern, table, j, regexp);
        if (column != -1) {
          return new SearchResult(i, j, column);
        }

        columnIndex = 0;
      }

      rowIndex = 0;
    }

    throw new MatchNotFound();
  }

  private int findInColumn(int selectedColumnIndex, String pattern, Table table, int rowIndex, boolean regexp) {
    for (int k = selectedColumnIndex; k < table.getColumnCount(); k++) {
      // The regex runs on uppercased text and ignores case, like the substring check below. An
      // invalid regex throws a PatternSyntaxException.
      String cellValue = table.getValueAt(rowIndex, k).toString().toUpperCase();
      if (regexp && Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(cellValue).find()) {
        return k;
      }
      if (StringUtils.containsIgnoreCase(cellValue, pattern)) {
        return k;
      }
    }

    return -1;
  }

}
