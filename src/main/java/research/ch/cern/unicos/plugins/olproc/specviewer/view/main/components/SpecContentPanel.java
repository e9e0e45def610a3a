/*
 * Top-level content panel that combines the spec table display with the row-editing buttons. The
 * public constructor wraps a new SpecDisplay in a SpecDisplayPanel, creates a
 * FileSpecTableButtonsPanel, and hands both to the TableWithButtonsPanel base before registering
 * for view events. Tables come from the display: the first is treated as the documentation section
 * and the rest as device sections. On a button-state event it works out whether the selected table
 * is that documentation table and passes the flag, with the copied-rows state, to the buttons
 * panel.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components;

import com.google.common.eventbus.Subscribe;

import java.util.List;
import java.util.Optional;

import research.ch.cern.unicos.plugins.olproc.common.dto.ButtonTableStatusDTO;
import research.ch.cern.unicos.plugins.olproc.common.dto.TableDataStorage;
import research.ch.cern.unicos.plugins.olproc.common.view.components.tablebuttons.TableWithButtonsPanel;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.SearchDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.presenter.ISpecViewerPresenter;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.SpecViewerView;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.components.display.SpecDisplay;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.LoadSpecsDataEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.UpdateButtonStateEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;
import research.ch.cern.unicos.ui.utils.UIFactory;

public class SpecContentPanel extends TableWithButtonsPanel  {

  private final SpecDisplayPanel specDisplayPanel;
  private final SpecTableButtonsPanelBase specTableButtonsPanel;

  public SpecContentPanel(ISpecViewerPresenter specViewerPresenter, SpecViewerView specViewerView) {
    // Chaining to the private constructor lets both child panels be created inline and still be
    // passed to super and stored in the final fields.
    this(new SpecDisplayPanel(new SpecDisplay(specViewerPresenter, specViewerView), specViewerView), new FileSpecTableButtonsPanel(specViewerPresenter, specViewerView));
    layoutComponents();
    specViewerView.register(this);
  }

  private SpecContentPanel(SpecDisplayPanel specDisplayPanel, SpecTableButtonsPanelBase specTableButtonsPanel) {
    super(specDisplayPanel, specTableButtonsPanel);
    this.specDisplayPanel = specDisplayPanel;
    this.specTableButtonsPanel = specTableButtonsPanel;
  }

  public List<Table> getTables() {
    return specDisplayPanel.getTables();
  }

  /**
   * Returns empty when the display has no tables. Otherwise it returns the first table, which is
   * the same one that getDeviceSectionTables leaves out.
   */
  public Optional<Table> getDocumentationSectionTable() {
    return getTables().stream().findFirst();

  }

  public List<Table> getDeviceSectionTables() {
    List<Table> tables = getTables();
    // Math.min keeps the start index valid. With 0 tables this gives subList(0, 0), which is
    // empty, and with 3 tables it returns indexes 1 and 2.
    return tables.subList(Math.min(1, tables.size()), tables.size());
  }

  public List<List<String>> getSelectedRows() {
    return specDisplayPanel.getSelectedRows();
  }

  public SearchDTO getSearchData() {
    return specDisplayPanel.getSearchData();
  }
  
  public TableDataStorage getSelectedTable() {
    return specDisplayPanel.getSelectedTable();
  }

  private void layoutComponents() {
    setBorder(UIFactory.createBorder(""));
  }

  @Subscribe
  public void loadSpecsData(LoadSpecsDataEvent event) {
    // Both parts come from the same event, and the documentation table is filled before the device
    // tables.
    specDisplayPanel.showDocumentationData(event.getDocumentationData());
    specDisplayPanel.showData(event.getDeviceData());
  }
  
  @Subscribe
  public void updateButtonState(UpdateButtonStateEvent event) {
    ButtonTableStatusDTO buttonStatusDTO = event.getButtonStatusDTO();
    Table table = specDisplayPanel.getSelectedTable();

    // If no tables exist the flag is false, so only the general button rules apply.
    boolean isDocumentationSection = getDocumentationSectionTable().map(r -> r.equals(table)).orElse(false);

    specTableButtonsPanel.updateButtonsStatus(table, isDocumentationSection, buttonStatusDTO.isCopiedRowsExist());
  }
}
