/*
 * Actions behind the spec display's popup menu: column visibility, tab navigation, undo and redo,
 * deselecting marked rows, and marking or extending recipe, dip and cmw configurations with the
 * selected instances. The get...Configurations methods supply the entries of the add-to submenus,
 * and the addSelectedInstancesTo... methods receive the entry that was chosen.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components.popup;

import java.awt.event.ActionEvent;
import java.util.List;

interface ISpecDisplayPopupHandler {

  void doHideNonRequiredColumns();

  void doHideEmptyColumns();

  void doShowAllColumns();

  void doGoToSheet(String currentSelectedTab);

  void deselectMarkedRows();

  void doUndo(ActionEvent evt);

  void doRedo(ActionEvent evt);

  void selectRecipes();

  void selectDips();

  void selectCmws();

  List<String> getRecipesConfigurations();

  List<String> getDipConfigurations();

  List<String> getCmwConfigurations();

  void addSelectedInstancesToRecipes(String config);

  void addSelectedInstancesToDip(String config);

  void addSelectedInstancesToCmw(String config);
}
