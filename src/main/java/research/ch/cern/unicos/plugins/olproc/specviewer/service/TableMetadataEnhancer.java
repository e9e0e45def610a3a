package research.ch.cern.unicos.plugins.olproc.specviewer.service;

import java.util.Collections;
import java.util.List;

import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.AttributeName;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeaderRow;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeaderRowEntry;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.IndexColumn;

/**
 * Stateless service class providing extra metadata to the table indexes as well as to an entire row
 * in the table.
 */
public final class TableMetadataEnhancer {

  /**
   * Label of the index column in every header row except the final one, so only the final row
   * shows "#".
   */
  private static final String EMPTY_IDENTIFIER = " ";

  // Not to be instantiated
  private TableMetadataEnhancer() {}

  /**
   * Adds the formatted index as the first value of the row.
   *
   * @param index current index in the table
   * @param row list of string values representing the row in the table.
   */
  public static void addIndexColumn(final int index, final List<String> row) {
    // Inserting at position 0 shifts every existing value one place right, so call this exactly
    // once per row and only on a list that supports add at an index.
    row.add(0, IndexColumn.getFormattedValue(index));
  }

  public static void addIndexColumnToHeaderRow(final TableHeaderRow tableHeaderRow) {
    addIndexColumnToHeaderRow(tableHeaderRow, EMPTY_IDENTIFIER);
  }

  /**
   * The final header row is the one whose label "#" is actually shown above the index values.
   */
  public static void addIndexColumnToFinalHeaderRow(final TableHeaderRow tableHeaderRow) {
    addIndexColumnToHeaderRow(tableHeaderRow, "#");
  }

  private static void addIndexColumnToHeaderRow(final TableHeaderRow tableHeaderRow,
      final String simpleName) {
    // Both header variants share the name part "#" and the key "#"; only the shown label differs.
    final TableHeaderRowEntry tableHeaderRowEntry = new TableHeaderRowEntry(
        new AttributeName(simpleName, "#"), "",
        Collections.emptyList(), true, IndexColumn.FOREGROUND_COLOR, IndexColumn.BACKGROUND_COLOR,
        25);

    tableHeaderRow.addEntry(tableHeaderRowEntry, "#");
  }
}
