package research.ch.cern.unicos.plugins.olproc.common.view.events.table;

import java.util.List;

/**
 * Stand-in for the larger program's event asking a table to paste copied rows.
 */
public class PasteRowsEvent {

  private final List<List<String>> rows;

  public PasteRowsEvent(List<List<String>> rows) {
    this.rows = rows;
  }

  public List<List<String>> getRows() {
    return rows;
  }
}
