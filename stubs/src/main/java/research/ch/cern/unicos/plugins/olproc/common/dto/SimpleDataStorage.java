package research.ch.cern.unicos.plugins.olproc.common.dto;

import java.util.List;

/**
 * Stand-in for the larger program's named table of rows.
 */
public interface SimpleDataStorage {

  String getName();

  /** Every row as strings, metadata cells included. */
  List<List<String>> getAllRows();

  /** Strips the metadata cells from rows read by getAllRows. */
  void removeMetadata(List<List<String>> rows);
}
