package research.ch.cern.unicos.plugins.olproc.specviewer.view;

import java.awt.event.ActionEvent;
import java.util.List;

import research.ch.cern.unicos.plugins.olproc.common.dto.ButtonTableStatusDTO;
import research.ch.cern.unicos.plugins.olproc.common.dto.CopiedDataDTO;
import research.ch.cern.unicos.plugins.olproc.common.dto.RowsToColorDTO;
import research.ch.cern.unicos.plugins.olproc.common.dto.TableDataStorage;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;

/**
 * Operations on a view of spec tables used by the presenter: row and column actions, navigation,
 * search and marking of instances.
 */
public interface ISpecViewerViewBase {

  void addEmptyRow();

  void removeSelectedRow();

  void moveRowsUp();

  void moveRowsDown();

  void hideNonRequiredColumns();

  void hideEmptyColumns();

  void showAllColumns();

  void goToSheet(String tabName);

  void deselectMarkedRows();

  void undo(ActionEvent evt);

  void redo(ActionEvent evt);

  /**
   * Selects a cell; the arguments come in the order tab, column, row.
   */
  void setSelectedRowInSpec(int tabNumber, int column, int row);

  void showSearchInputTextDialog(String lastValue, boolean regexp);

  void confirmSearchLoop(String textToFind, boolean regexp);

  /**
   * @return the chosen path, or the current one when the user cancels
   */
  String showSpecBrowseDialog(String workspace, String currentPath);

  void updateButtons(ButtonTableStatusDTO buttonStatusDTO);

  void pasteRows(CopiedDataDTO data);

  /** Every table, in tab order. */
  List<Table> getTables();

  /** The table of the selected tab. */
  TableDataStorage getActiveTable();

  void colorInstances(List<RowsToColorDTO> aliases);

  String getSelectedDeviceType();
}
