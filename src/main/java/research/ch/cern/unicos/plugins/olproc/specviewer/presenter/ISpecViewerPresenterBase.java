/*
 * Declares the presenter operations that the spec-table views call: row editing, column
 * visibility, sheet navigation, undo and redo, text search, and adding instances to the CMW,
 * recipes and DIP publications. Every method except present takes the view to act on as an
 * argument. ISpecViewerViewBase offers the matching per-view operations, such as addEmptyRow,
 * moveRowsUp and goToSheet.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.presenter;

import java.awt.event.ActionEvent;
import java.util.List;

import research.ch.cern.unicos.plugins.olproc.common.dto.RowsToColorDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.SearchDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.ISpecViewerViewBase;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;

/**
 * Presenter actions shared by the views of spec tables: rows, columns, navigation, search and the
 * publication menus.
 */
public interface ISpecViewerPresenterBase {

  /** Opens the view. */
  ISpecViewerViewBase present();

  void addRow(ISpecViewerViewBase specViewerView);

  void removeRows(ISpecViewerViewBase specViewerView);

  void upClicked(ISpecViewerViewBase specViewerView);

  void downClicked(ISpecViewerViewBase specViewerView);

  void pasteRows(ISpecViewerViewBase specViewerView);

  void updateButtons(ISpecViewerViewBase specViewerView);

  void hideNonRequiredColumns(ISpecViewerViewBase view);

  void hideEmptyColumns(ISpecViewerViewBase view);

  void showAllColumns(ISpecViewerViewBase view);

  void goToSheet(String sheet, ISpecViewerViewBase view);

  void deselectMarkedRows(ISpecViewerViewBase view);

  /**
   * Returns the same list type that SearchDTO carries as the tables a search goes through.
   */
  List<Table> getTables(ISpecViewerViewBase view);

  /**
   * Both take the triggering ActionEvent, matching undo and redo on ISpecViewerViewBase.
   */
  void redo(ActionEvent evt, ISpecViewerViewBase view);

  void undo(ActionEvent evt, ISpecViewerViewBase view);

  /**
   * Selects the next cell, from the search position on, that matches the text, then asks for the
   * next search.
   */
  void findDataInSpecRequested(SearchDTO searchDTO, ISpecViewerViewBase view, String searchedForInputString,
      boolean matchCase);

  /**
   * Each returns a list of the type that ISpecViewerViewBase.colorInstances accepts for marking
   * instances.
   */
  List<RowsToColorDTO> getCmwAliases(ISpecViewerViewBase view);

  List<RowsToColorDTO> getRecipesAliases(ISpecViewerViewBase view);

  List<RowsToColorDTO> getDipAliases(ISpecViewerViewBase view);

  /**
   * selectedDeviceType names one device type; the view reports its current one through
   * getSelectedDeviceType.
   */
  void addSelectedInstancesToCmw(ISpecViewerViewBase view, String selectedDeviceType);

  void addSelectedInstancesToRecipes(ISpecViewerViewBase view, String selectedDeviceType);

  void addSelectedInstancesToDip(ISpecViewerViewBase view, String selectedDeviceType);

  List<String> getCmwConfigurations(ISpecViewerViewBase view, String selectedDeviceType);

  List<String> getRecipesConfigurations(ISpecViewerViewBase view, String selectedDeviceType);

  List<String> getDipConfigurations(ISpecViewerViewBase view, String selectedDeviceType);
}
