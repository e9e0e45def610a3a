package research.ch.cern.unicos.plugins.olproc.common.dto;

import java.util.List;

/**
 * Stand-in for the larger program's copied table rows.
 */
public class CopiedDataDTO {

  private final List<List<String>> tableData;

  public CopiedDataDTO(List<List<String>> tableData) {
    this.tableData = tableData;
  }

  public List<List<String>> getTableData() {
    return tableData;
  }
}
