/*
 * Implements the popup actions by passing each one to the presenter together with the view it was
 * built with. Most methods are one-line delegations. Going to a tab shows a dialog listing the
 * table names and asks the presenter to switch only if the dialog reports an action. The select
 * actions fetch aliases from the presenter and hand them back to the view to color. Configuration
 * lists are requested for the device type currently selected in the view.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components.popup;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.stream.Collectors;

import research.ch.cern.unicos.plugins.olproc.common.dto.SimpleDataStorage;
import research.ch.cern.unicos.plugins.olproc.specviewer.presenter.ISpecViewerPresenterBase;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.ISpecViewerViewBase;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.dialog.GoToTabDialog;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;

abstract class SpecDisplayPopupHandlerBase implements ISpecDisplayPopupHandler {

  private final ISpecViewerPresenterBase presenter;
  private final ISpecViewerViewBase view;

  SpecDisplayPopupHandlerBase(ISpecViewerPresenterBase presenter, ISpecViewerViewBase view) {
    this.presenter = presenter;
    this.view = view;
  }

  @Override
  public void doHideNonRequiredColumns() {
    presenter.hideNonRequiredColumns(view);
  }

  @Override
  public void doHideEmptyColumns() {
    presenter.hideEmptyColumns(view);
  }

  @Override
  public void doShowAllColumns() {
    presenter.showAllColumns(view);

  }

  @Override
  public void doUndo(ActionEvent evt) {
    presenter.undo(evt, view);
  }

  @Override
  public void doRedo(ActionEvent evt) {
    presenter.redo(evt, view);
  }

  @Override
  public void doGoToSheet(String currentSelectedTab) {

    // The dialog lists table names in the order in which the presenter returns the tables.
    List<String> deviceTypesList = getDevicesList(presenter.getTables(view));
    GoToTabDialog tabDialog = new GoToTabDialog(deviceTypesList, currentSelectedTab);
    if (!tabDialog.isShowing()) {
      // Centres the dialog on the screen. With a 1920x1080 screen and a 400x300 dialog, it is
      // placed at (760, 390).
      tabDialog.setLocation(((int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth() - tabDialog.getWidth()) / 2), ((int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight() - tabDialog.getHeight()) / 2));
    }
    tabDialog.setVisible(true);

    // The result is read after setVisible returns. The presenter is asked to change sheet only
    // when isAction is true, and otherwise nothing happens.
    if (tabDialog.isAction()) {
      String tabName = tabDialog.getTabName();
      presenter.goToSheet(tabName, view);
    }
  }

  private List<String> getDevicesList(List<Table> tables) {
    // Names are read through the SimpleDataStorage getter, which Table inherits.
    return tables.stream()
        .map(SimpleDataStorage::getName)
        .collect(Collectors.toList());
  }

  @Override
  public void deselectMarkedRows() {
    presenter.deselectMarkedRows(view);
  }  
  
  @Override
  public void selectRecipes() {
    // The presenter supplies the aliases and the view colors the matching instances. selectCmws
    // and selectDips follow the same pattern.
    view.colorInstances(presenter.getRecipesAliases(view));
  }
  
  @Override
  public void selectCmws() {
    view.colorInstances(presenter.getCmwAliases(view));
  }
  
  @Override
  public void selectDips() {
    view.colorInstances(presenter.getDipAliases(view));
  }

  @Override
  public void addSelectedInstancesToDip(String config) {
    presenter.addSelectedInstancesToDip(view, config);
  }

  @Override
  public List<String> getDipConfigurations() {
    // The device type is read when this is called, which is each time the add-to submenu opens, so
    // the list follows the current selection.
    return presenter.getDipConfigurations(view, view.getSelectedDeviceType());
  }
  
  @Override
  public List<String> getRecipesConfigurations() {
    return presenter.getRecipesConfigurations(view, view.getSelectedDeviceType());
  }
  
  @Override
  public void addSelectedInstancesToRecipes(String config) {
    presenter.addSelectedInstancesToRecipes(view, config);
  }
  
  @Override
  public List<String> getCmwConfigurations() {
    return presenter.getCmwConfigurations(view, view.getSelectedDeviceType());
  }
  
  @Override
  public void addSelectedInstancesToCmw(String config) {
    presenter.addSelectedInstancesToCmw(view, config);
  }
}
