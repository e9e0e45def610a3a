/*
 * Presenter contract for the full spec viewer window, adding to the base contract the specs file
 * lifecycle (browse, load, save, clear), row copying, the spec change dialog and registration of
 * the DIP, CMW and recipes extension views.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.presenter;

import java.util.List;

import research.ch.cern.unicos.plugins.olproc.publication.view.ICmwView;
import research.ch.cern.unicos.plugins.olproc.publication.view.IDipView;
import research.ch.cern.unicos.plugins.olproc.publication.view.IRecipesView;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.LoadSpecsDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.ISpecViewerView;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.ISpecChange;

public interface ISpecViewerPresenter extends ISpecViewerPresenterBase {

  void loadSpecs(String selectedSpecsPath, ISpecViewerView specViewerView);

  void browseForSpecs(String selectedFilePath, ISpecViewerView specViewerView);

  void clearSpecs(ISpecViewerView specViewerView);

  /**
   * Redeclared so callers get an ISpecViewerView.
   */
  @Override
  ISpecViewerView present();

  void copyRows(ISpecViewerView specViewerView, List<List<String>> selectedRows);

  /**
   * The documentation tab is passed separately from the device tables; only the device tables go
   * through validation in the implementation.
   */
  void saveSpecs(String specsPath, Table documentationTab, List<Table> tableList, ISpecViewerView specViewerView);

  ISpecChange getNewSpecChange(IInstancesFacade instancesFacade);

  void loadData(LoadSpecsDTO data, ISpecViewerView view);

  void showExtendedMenu(ISpecViewerView view);

  void setExtendedDipView(IDipView extension);

  void setExtendedCmwView(ICmwView extension);

  void setExtendedRecipesView(IRecipesView extension);

}
