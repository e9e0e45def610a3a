package research.ch.cern.unicos.plugins.olproc.specviewer.dto.table;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of a table header. Entries added under the same key form one cell, for which the first
 * of them stands.
 */
public class TableHeaderRow {

  private final Map<String, TableHeaderRowEntry> entries = new LinkedHashMap<>();

  public void addEntry(TableHeaderRowEntry entry, String key) {
    entries.putIfAbsent(key, entry);
  }

  /** The cells in the order their keys were first added. */
  public List<TableHeaderRowEntry> getRowEntries() {
    return new ArrayList<>(entries.values());
  }
}
