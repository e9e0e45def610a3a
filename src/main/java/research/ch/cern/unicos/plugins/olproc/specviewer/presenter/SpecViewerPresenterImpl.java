/*
 * Presenter for the spec viewer window that keeps its state in SpecViewerSessionDataStorage:
 * copied rows, loaded documentation, workspace directory, resource description and the dependant
 * extension views. present creates the view and fills it with clean device data for the base
 * resource; loadSpecs reads a file through SpecViewerService, stores its documentation, then
 * refills the view; saveSpecs validates the device tables, resolves the path in the workspace and
 * writes after the user confirms. Row, load, save and clear actions end in updateButtons, which
 * rebuilds the button status from session storage, so session changes must come first.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.presenter;

import java.awt.Cursor;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.dto.ButtonTableStatusDTO;
import research.ch.cern.unicos.plugins.olproc.common.dto.CopiedDataDTO;
import research.ch.cern.unicos.plugins.olproc.common.service.WorkspacePathsResolverService;
import research.ch.cern.unicos.plugins.olproc.common.session.ResourceAwareSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.publication.view.ICmwView;
import research.ch.cern.unicos.plugins.olproc.publication.view.IDipView;
import research.ch.cern.unicos.plugins.olproc.publication.view.IRecipesView;
import research.ch.cern.unicos.plugins.olproc.specchange.presenter.SpecChangePresenter;
import research.ch.cern.unicos.plugins.olproc.specchange.view.ISpecChangeView;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.ButtonStatusDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.LoadSpecsDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.exception.InvalidDataInSpecs;
import research.ch.cern.unicos.plugins.olproc.specviewer.exception.SpecSaveException;
import research.ch.cern.unicos.plugins.olproc.specviewer.service.PublicationsService;
import research.ch.cern.unicos.plugins.olproc.specviewer.service.SpecViewerService;
import research.ch.cern.unicos.plugins.olproc.specviewer.session.SpecViewerSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.ISpecViewerView;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.ISpecViewerViewBase;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.SpecViewerView;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.BaseDeviceTypeFactory;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.ISpecChange;
import research.ch.cern.unicos.utilities.ISpecDocumentation;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

@Named
public class SpecViewerPresenterImpl extends SpecViewerPresenterBase implements ISpecViewerPresenter {

  /**
   * Separate from the private field of the same name in the base class; both come from injection.
   */
  @Inject
  private SpecViewerService specViewerService;

  @Inject
  private SpecViewerSessionDataStorage specViewerSessionDataStorage;

  @Inject
  private SpecChangePresenter specChangePresenter;

  @Inject
  private WorkspacePathsResolverService workspacePathsResolverService;

  @Inject
  private IOlprocEventHandler eventHandler;
  
  @Inject
  private PublicationsService publicationsService;

  @Override
  public ISpecViewerView present() {

    // The view receives this presenter, so its user actions call back into the methods below.
    ISpecViewerView specViewerView = new SpecViewerView(this);

    // Switches session storage to the base resource before anything is shown.
    getSessionStorage().setBaseAsCurrent();

    // Starts with no documentation, since getCleanSpecDocumentation returns null, and with clean
    // device data for the base resource.
    specViewerView.loadSpecsData(getCleanSpecDocumentation(), getCleanDeviceTypeDataForBaseResources());
    specViewerView.setVisible(true);

    return specViewerView;
  }

  @Override
  public void loadSpecs(String selectedSpecsPath, ISpecViewerView specViewerView) {

    // The wait cursor is reset at the end whether loading succeeded or a
    // CouldNotOpenSpecsException was handled.
    specViewerView.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    try {
      LoadSpecsDTO loadedSpecs = specViewerService.load(selectedSpecsPath);
      // Stored before loadData because loadData calls updateButtons, which reads the documentation
      // back from session storage.
      specViewerSessionDataStorage.setSpecsDocumentation(loadedSpecs.getSpecDocumentation());

      loadData(loadedSpecs, specViewerView);
      // Called only after a successful load, not when the file could not be opened.
      specViewerView.setSelectedSpecsPath(selectedSpecsPath);

      eventHandler.handleInfo("The file '" + selectedSpecsPath + "' was successfully loaded and contains " +
          loadedSpecs.getObjectsCount() + " instances!", UserReportGenerator.type.DATA);

    } catch (CouldNotOpenSpecsException e) {
      eventHandler.handleErrorWithPrompt(e, "Could not load file '" + selectedSpecsPath + "' as specs file!");
    }

    specViewerView.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  @Override
  public void loadData(LoadSpecsDTO loadedSpecs, ISpecViewerView view) {
    // Existing devices are cleared first so the new data replaces what was shown.
    view.clearExistingDevices();
    view.loadSpecsData(loadedSpecs.getSpecDocumentation(), loadedSpecs.getDevicesData());
    updateButtons(view);
  }

  @Override
  public void saveSpecs(String filename, Table documentationTab, List<Table> tableList,
      ISpecViewerView specViewerView) {
    try {
      // Validation runs first; on invalid data no path is resolved, no prompt appears and nothing
      // is written.
      specViewerService.validateSpecs(tableList);

      // The file name is taken relative to the workspace directory held in session storage.
      String filePath = workspacePathsResolverService.getFullFilePath(specViewerSessionDataStorage.getWorkspaceDir(),
          filename);

      // If the user declines, nothing is saved and no message is shown.
      if (specViewerView.promptUserForConfirmation(filePath)) {
        specViewerView.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        specViewerService.save(documentationTab, tableList, filePath);
        eventHandler.handleInfoWithPrompt("The file '" + filename + "' was successfully saved!");
      }

    } catch (InvalidDataInSpecs invalidDataInSpecs) {
      // Selects the offending cell before the error prompt, passing tab, column, row. The checked
      // tables are the device tables, so the tab is found from the offending table.
      specViewerView.setSelectedRowInSpec(specViewerView.getTables().indexOf(tableList.get(invalidDataInSpecs.getTabNumber())),
          invalidDataInSpecs.getColumn(), invalidDataInSpecs.getRow());

      // The prompt shows the exception's own message after the cell is selected. Example: with
      // tableList [a, b] and view tables [d, a, b], tab number 1 points at b and selects view tab
      // 2.
      eventHandler.handleErrorWithPrompt(invalidDataInSpecs, invalidDataInSpecs.getErrorMessage());

    } catch (SpecSaveException e) {
      // The underlying save error's message is appended to the file name notice.
      eventHandler.handleErrorWithPrompt(e, "Error when writing file '" + filename + "'! " + e.getMessage());
    }

    // Runs after every handled outcome, including a declined confirmation.
    updateButtons(specViewerView);
    specViewerView.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  @Override
  public void browseForSpecs(String selectedFilePath, ISpecViewerView specViewerView) {
    // The dialog gets the workspace directory and the current path as starting points.
    String selectedSpecs = specViewerView.showSpecBrowseDialog(specViewerSessionDataStorage.getWorkspaceDir(),
        selectedFilePath);

    specViewerView.setSelectedSpecsPath(selectedSpecs);
  }

  @Override
  public void updateButtons(ISpecViewerViewBase specViewerView) {
    // Null and empty stored rows both count as nothing to paste.
    boolean copiedRowsExist = specViewerSessionDataStorage.getStoredRows() != null &&
        !specViewerSessionDataStorage.getStoredRows().isEmpty();

    // Built from session storage on each call, so it reflects copies, loads and clears made just
    // before.
    ButtonTableStatusDTO buttonStatusDTO = new ButtonStatusDTO(copiedRowsExist,
        specViewerSessionDataStorage.getCurrentResourceDescription(),
        specViewerSessionDataStorage.getCurrentResourceVersion(),
        specViewerSessionDataStorage.getSpecsDocumentation());

    specViewerView.updateButtons(buttonStatusDTO);
  }

  @Override
  public void pasteRows(ISpecViewerViewBase specViewerView) {
    // Pastes the rows the last copyRows stored; they are not removed, so the same rows can be
    // pasted again.
    specViewerView.pasteRows(new CopiedDataDTO(specViewerSessionDataStorage.getStoredRows()));
    updateButtons(specViewerView);
  }

  @Override
  public void copyRows(ISpecViewerView specViewerView, List<List<String>> selectedRows) {
    // Replaces any previously copied rows; the refresh then reports copied rows as present when
    // the list is non-empty.
    specViewerSessionDataStorage.setStoredRows(selectedRows);
    updateButtons(specViewerView);
  }

  @Override
  public void clearSpecs(ISpecViewerView specViewerView) {
    // Session info is cleared before updateButtons so the buttons reflect the cleared state, then
    // the view is refilled with the same clean data present uses.
    specViewerSessionDataStorage.clearLoadedSpecInfo();
    specViewerView.clearExistingDevices();
    specViewerView.clearSelectedFile();
    updateButtons(specViewerView);
    specViewerView.loadSpecsData(getCleanSpecDocumentation(), getCleanDeviceTypeDataForBaseResources());
  }

  @Override
  public ISpecChange getNewSpecChange(IInstancesFacade instancesFacade) {
    // Opens the spec change view for these instances and returns what the user entered there.
    ISpecChangeView view = specChangePresenter.present(instancesFacade);

    return specChangePresenter.getSpecChangeFromUser(view);
  }


  @Override
  public void showExtendedMenu(ISpecViewerView view) {
    view.showExtendedMenu();
  }

  @Override
  public void setExtendedDipView(IDipView view) {
    // Extension views live in the session's DependantViews, whose getters return an empty Optional
    // until these setters run.
    specViewerSessionDataStorage.getDependantViews().setDipView(view);
  }

  @Override
  public void setExtendedCmwView(ICmwView view) {
    specViewerSessionDataStorage.getDependantViews().setCmwView(view);
  }

  @Override
  public void setExtendedRecipesView(IRecipesView view) {
    specViewerSessionDataStorage.getDependantViews().setRecipesView(view);
  }

  /**
   * Always null; present and clearSpecs pass it to mean no documentation loaded.
   */
  private ISpecDocumentation getCleanSpecDocumentation() {
    return null;
  }

  private List<DeviceInstancesData> getCleanDeviceTypeDataForBaseResources() {
    try {
      return specViewerService.getCleanDeviceTypeDataForResources(
          specViewerSessionDataStorage.getBaseUABResource(),
          true);
    } catch (BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException e) {
      // On factory failure the user is prompted and an empty list is returned, so the view is
      // loaded with empty device data instead of the call failing.
      eventHandler.handleErrorWithPrompt(e, "Error when loading device type factory for current resources");

      return Collections.emptyList();
    }
  }

  @Override
  protected ResourceAwareSessionDataStorage getSessionStorage() {
    // Used by the parent presenter; present relies on it to set the base resource as current.
    return specViewerSessionDataStorage;
  }

  @Override
  protected PublicationsService getPublicationsService() {
    // Used by the base class for every alias, add and configuration request.
    return publicationsService;
  }
  
}
