/*
 * Serves as the view of the SpecViewer window and turns presenter calls into actions on a
 * SpecViewerWindow. Requests that change the display, such as clearing devices, loading spec data,
 * setting the selected path, updating buttons, pasting rows, coloring rows and showing the
 * extended menu, are posted as event objects through the inherited post method. Queries such as
 * selected rows, tables, the active table, search parameters and visibility are read directly from
 * the window and return at once. Searching runs the other way: the base class search dialog calls
 * searchOkClicked, which hands the request to the presenter together with this view.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view;

import java.awt.Cursor;
import java.util.List;

import research.ch.cern.unicos.plugins.olproc.common.dto.ButtonTableStatusDTO;
import research.ch.cern.unicos.plugins.olproc.common.dto.CopiedDataDTO;
import research.ch.cern.unicos.plugins.olproc.common.dto.RowsToColorDTO;
import research.ch.cern.unicos.plugins.olproc.common.dto.TableDataStorage;
import research.ch.cern.unicos.plugins.olproc.common.view.events.table.PasteRowsEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.SearchDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.presenter.ISpecViewerPresenter;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.ClearDevicesEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.ColorRowsEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.LoadSpecsDataEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.SetSelectedSpecsPathEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.ShowExtendedMenuEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.UpdateButtonStateEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.main.SpecViewerWindow;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;
import research.ch.cern.unicos.ui.dialogs.FileSaveConfirmationDialog;
import research.ch.cern.unicos.utilities.ISpecDocumentation;

/**
 * Class responsible for showing the SpecViewer window to the user.
 */
public class SpecViewerView extends SpecViewerViewBase implements ISpecViewerView {

  /**
   * The window which displays the SPEC.
   */
  private final SpecViewerWindow specWindow;

  /**
   * The file save confirmation dialog.
   */
  private final FileSaveConfirmationDialog fileSaveConfirmationDialog =
      new FileSaveConfirmationDialog();

  /**
   * Kept only for search requests; searchOkClicked is the one place that calls through this field.
   */
  private final ISpecViewerPresenter specViewerPresenter;

  /**
   * Creates the view with the presenter which fulfils the view requests.
   *
   * @param specViewerPresenter
   *          the presenter
   */
  public SpecViewerView(final ISpecViewerPresenter specViewerPresenter) {
    // The presenter field is assigned before the window is built, and the window receives this
    // view before the constructor returns.
    this.specViewerPresenter = specViewerPresenter;
    specWindow = new SpecViewerWindow(specViewerPresenter, this);
  }

  /**
   * Closes the window.
   */
  public void close() {
    specWindow.dispose();
  }

  @Override
  public void setVisible(final boolean visible) {
    specWindow.setVisible(visible);
  }

  @Override
  public void setCursor(final Cursor predefinedCursor) {
    specWindow.setCursor(predefinedCursor);
  }

  @Override
  public void clearExistingDevices() {
    // Clearing is posted as an event rather than applied to the window here.
    post(new ClearDevicesEvent());
  }

  @Override
  public void loadSpecsData(final ISpecDocumentation documentationData,
      final List<DeviceInstancesData> deviceData) {
    post(new LoadSpecsDataEvent(documentationData, deviceData));
  }

  @Override
  public void setSelectedSpecsPath(final String selectedSpecs) {
    post(new SetSelectedSpecsPathEvent(selectedSpecs));
  }

  @Override
  public void clearSelectedFile() {
    // Clearing the selection reuses the path event with an empty string rather than a separate
    // event type.
    post(new SetSelectedSpecsPathEvent(""));
  }

  @Override
  public void updateButtons(final ButtonTableStatusDTO buttonStatusDTO) {
    post(new UpdateButtonStateEvent(buttonStatusDTO));
  }

  @Override
  public void pasteRows(final CopiedDataDTO data) {
    // Only the table data is taken from the copied DTO and placed in the paste event.
    post(new PasteRowsEvent(data.getTableData()));
  }

  @Override
  public List<List<String>> getSelectedRows() {
    return specWindow.getSelectedRows();
  }

  @Override
  public boolean promptUserForConfirmation(final String filename) {
    // The answer comes straight from the save confirmation dialog, so this call returns only after
    // that dialog yields a result.
    return fileSaveConfirmationDialog.isFileSaveConfirmed(filename);
  }

  @Override
  public void showExtendedMenu() {
    post(new ShowExtendedMenuEvent());
  }

  @SuppressWarnings("unused")
  private String getPropertyIfNotNull(final String property) {
    if (property != null) {
      return property;
    }

    return "";
  }

  @Override
  protected void searchOkClicked(final String value, final boolean regexp) {
    // The window's search parameters are read at click time and passed along with this view, the
    // typed value and the regexp flag.
    specViewerPresenter.findDataInSpecRequested(getSearchParameters(), this, value, regexp);
  }

  @Override
  protected SearchDTO getSearchParameters() {
    return specWindow.getSearchParameters();
  }

  @Override
  public List<Table> getTables() {
    return specWindow.getTables();
  }

  @Override
  public TableDataStorage getActiveTable() {
    return specWindow.getActiveTable();
  }

  @Override
  public void colorInstances(final List<RowsToColorDTO> aliases) {
    post(new ColorRowsEvent(aliases));
  }

  @Override
  public String getSelectedDeviceType() {
    // The device type is the name of the window's active table, so it follows whichever table is
    // active at call time.
    return getActiveTable().getName();
  }

  @Override
  public boolean isVisible() {
    return specWindow.isVisible();
  }

  @Override
  public void setTitle(String title) {
    specWindow.setTitle(title);
  }
}
