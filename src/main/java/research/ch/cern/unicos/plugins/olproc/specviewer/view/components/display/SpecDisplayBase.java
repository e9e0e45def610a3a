/*
 * Tabbed pane in which each tab holds a SpecSection wrapping one Table, for one device type or for
 * the project documentation. Tabs are created on first use and found again by their stripped
 * title, so repeated loads append rows to existing tabs instead of adding duplicates. Subclasses
 * supply the find action, the tooltip and per-section listeners, which setupSectionProperties
 * calls as each tab is added. Guava subscriber methods apply undo, redo, column visibility,
 * navigation and row colouring to the tables. Every tab component is cast to SpecSection, so any
 * other component added as a tab breaks the table lookups.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.components.display;

import com.google.common.eventbus.Subscribe;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.plugins.olproc.common.dto.RowsToColorDTO;
import research.ch.cern.unicos.plugins.olproc.common.view.IOlprocView;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.SearchDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.service.TableMetadataEnhancer;
import research.ch.cern.unicos.plugins.olproc.specviewer.utils.SpecDisplayTableCreator;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.ColorRowsEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.DeselectMarkedRowsEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.GoToSheetEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.HideEmptyColumnsEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.HideNonRequiredColumnsEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.RedoEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.SetSelectedRowEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.ShowAllColumns;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.UndoEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.SpecSection;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;
import research.ch.cern.unicos.ui.utils.JTableUtils;
import research.ch.cern.unicos.utilities.ISpecDocumentation;

public abstract class SpecDisplayBase<T extends DeviceInstancesData, E extends IOlprocView> extends JTabbedPane {

  private static final String PROJECT_DOCUMENTATION = "Project Documentation";
  /**
   * Builds the SpecSection for the documentation tab and for each device tab; the sections are
   * reused until the pane is discarded.
   */
  private final transient SpecDisplayTableCreator specDisplayTableCreator = new SpecDisplayTableCreator();

  protected abstract void findAction();

  protected abstract void addSpecSectionPaneListeners(SpecSection specSection);

  protected abstract String getTooltip();

  public SpecDisplayBase(E view) {
    // Tabs scroll in one row instead of wrapping when there are many device types.
    setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

    Action action = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        findAction();
      }
    };

    // CTRL+F (find)
    this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_F,
                                    InputEvent.CTRL_DOWN_MASK),
             "actionFind");
    // WHEN_IN_FOCUSED_WINDOW lets CTRL+F fire while any component in the window has focus, not
    // just this pane.
    this.getActionMap().put("actionFind",
                            action);

    // JTabbedPane fires change events when the selected tab changes, so switching tabs drops the
    // selection in every table, not just the one left behind.
    this.addChangeListener(e -> this.clearTableSelections());

    view.register(this);
  }

  public void loadSpecsDocumentation(ISpecDocumentation specDocumentation) {
    // The documentation tab is found by its fixed title or created, and putData then fills it on
    // both paths.
    SpecSection specSection = getSpecDocumentationSection(specDocumentation);
    specSection.putData(specDocumentation);
  }

  public void loadSpecsData(List<T> loadedSpecs) {
    for (T devicesData : loadedSpecs) {
      try {
        // The device's tab is reused when its title matches the device name; a second load of the
        // same device appends its rows after the existing ones.
        SpecSection specSection = getSpecDeviceSection(devicesData);

        IntStream.range(0,
                        devicesData.getInstancesData().size())
            .forEach(r ->
            {
              // The row is copied, so adding the index cell never changes the loaded
              // DeviceInstancesData list; the index passed is the zero-based position r, for
              // example 2 for the third row.
              List<String> dataRow = new ArrayList<>(devicesData.getInstancesData().get(r));
              if (specSection.getTable().hasIndexColumn()) {
                TableMetadataEnhancer.addIndexColumn(r,
                                                     dataRow);
              }
              specSection.getTable().addNewRow(dataRow.toArray(new String[0]));
            });
      } catch (Exception e) {
        // A failure stops only the current device, and any rows it already added stay in its
        // table. The loop then carries on with the next device after resetting the cursor, showing
        // a dialog and logging the exception.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        String message = "Error when handling device type '" + devicesData.getDeviceName();
        JOptionPane.showMessageDialog(this,
                                      message,
                                      "Error",
                                      JOptionPane.ERROR_MESSAGE);
        Logger.getLogger("UABLogger").log(Level.INFO,
                                          message,
                                          e);
      }
    }
  }

  public List<Table> getTables() {
    // Tables come back in tab order, so list index i matches tab index i, which getSearchData,
    // selectTab and setSelectedIndex rely on.
    return IntStream.range(0,
                           getTabCount())
        .mapToObj(i -> ((SpecSection)this.getComponentAt(i)).getTable())
        .collect(Collectors.toList());
  }

  private SpecSection getSpecDocumentationSection(ISpecDocumentation specDocumentation) {
    return findSpecSection(PROJECT_DOCUMENTATION).orElseGet(() -> createSection(specDocumentation));
  }

  private SpecSection createSection(ISpecDocumentation specDocumentation) {
    SpecSection specSection = specDisplayTableCreator.createSpecDocumentationSection(specDocumentation);
    setupSectionProperties(specSection,
                           PROJECT_DOCUMENTATION,
                           "");
    return specSection;
  }

  protected SpecSection getSpecDeviceSection(T deviceData) {
    return findSpecSection(deviceData.getDeviceName()).orElseGet(() -> createSection(deviceData));
  }

  private SpecSection createSection(T deviceData) {
    SpecSection specSection = specDisplayTableCreator.createSpecSection(deviceData);
    setupSectionProperties(specSection,
                           deviceData.getDeviceName(),
                           deviceData.getDeviceDescription());
    return specSection;
  }

  private void setupSectionProperties(SpecSection specSection,
                                      String name,
                                      String description) {
    specSection.setName(name);
    specSection.setToolTipText(getTooltip());
    // The title is padded with three spaces on each side. findSpecSection strips them again, so a
    // tab titled "   Valve   " matches the name "Valve". The description becomes the tab's
    // tooltip.
    this.addTab(String.format("   %s   ",
                              name),
                null,
                specSection,
                description);
    // Subclass listeners are attached only after the tab exists, once per newly created section.
    addSpecSectionPaneListeners(specSection);
    this.addNotify();
  }

  private Optional<SpecSection> findSpecSection(String deviceTypeName) {
    // Returns the first tab whose stripped title equals the name, or an empty Optional when none
    // does.
    return IntStream.range(0,
                           this.getTabCount())
        .filter(i -> isDeviceTypeNameEqualToPageTitle(
                                                      deviceTypeName,
                                                      i))
        .mapToObj(i -> (SpecSection)this.getComponentAt(i))
        .findFirst();
  }

  private boolean isDeviceTypeNameEqualToPageTitle(String deviceTypeName,
                                                   int index) {
    // The comparison is exact and case-sensitive, unlike selectTab and getTableByName, which
    // ignore case and compare table names.
    return this.getComponent(index) != null && deviceTypeName.equals(StringUtils.strip(this.getTitleAt(index)));
  }

  @Override
  public SpecSection getSelectedComponent() {
    // Narrows the return type, so any selected tab that is not a SpecSection throws
    // ClassCastException here.
    return (SpecSection)super.getSelectedComponent();
  }

  public Table getSelectedTable() {
    SpecSection specSection = this.getSelectedComponent();
    // With no tab selected, this returns null, and callers must allow for it.
    if (specSection != null) {
      return specSection.getTable();
    }

    return null;
  }

  /**
   * Select tab.
   * 
   * @param tabNameToSelect the tab name to select
   */
  protected void selectTab(String tabNameToSelect) {
    // Matches on the table's name, ignoring case. Each match is selected in turn, so when several
    // tables match, the last one stays selected.
    IntStream.range(0,
                    this.getTables().size())
        .filter(t -> StringUtils.equalsIgnoreCase(this.getTable(t).getName(),
                                                  tabNameToSelect))
        .forEach(this::setSelectedIndex);
  }

  private Optional<Table> getTableByName(String name) {
    // The first table whose name matches, ignoring case, is returned; colorInstance skips names
    // that match none.
    return this.getTables().stream()
        .filter(t -> StringUtils.equalsIgnoreCase(t.getName(),
                                                  name))
        .findFirst();
  }

  private Table getTable(int index) {
    return ((SpecSection)this.getComponentAt(index)).getTable();
  }

  private void clearMarkedRows() {
    // Both selection and row colouring are cleared in every table, then one repaint shows the
    // result.
    this.getTables().forEach(JTable::clearSelection);
    this.getTables().forEach(Table::decolorRows);
    this.repaint();
  }

  /**
   * Row and column fall back to 0 when nothing is selected, and the column goes out one-based:
   * column 2 gives 3, no selection gives 1. With no tab, the search goes through no tables.
   */
  public SearchDTO getSearchData() {
    int selectedTab = getSelectedIndex();
    List<Table> tables = this.getTables();
    if (selectedTab == -1) {
      return new SearchDTO(0, 0, 1, tables);
    }
    // The selected tab index doubles as an index into tables, because getTables follows tab order.
    Table table = tables.get(selectedTab);
    int selectedRow = getValueOrZero(table.getSelectedRow());
    int selectedColumn = getValueOrZero(table.getSelectedColumn());

    return new SearchDTO(selectedTab,
                         selectedRow,
                         selectedColumn + 1,
                         tables);
  }

  private int getValueOrZero(int value) {
    return value != -1 ? value : 0;
  }

  @Subscribe
  public void redo(RedoEvent event) {
    // Acts only on the selected tab's table and assumes a tab is selected, since getSelectedTable
    // gives null otherwise.
    Action redoAction = getSelectedTable().getRedoAction();
    performOperation(redoAction,
                     event.getEvt());
  }

  @Subscribe
  public void undo(UndoEvent event) {
    Action undoAction = getSelectedTable().getUndoAction();
    performOperation(undoAction,
                     event.getEvt());
  }

  private void performOperation(Action action,
                                ActionEvent evt) {
    // Disabled actions are skipped; enabled ones receive the original ActionEvent carried by the
    // bus event.
    if (action.isEnabled()) {
      action.actionPerformed(evt);
    }
  }

  @Subscribe
  public void hideNonRequiredColumns(HideNonRequiredColumnsEvent event) {
    // Applies to every tab's table, not just the visible one, as do the two handlers below.
    this.getTables().forEach(Table::hideNonRequiredColumns);
  }

  @Subscribe
  public void hideEmptyColumns(HideEmptyColumnsEvent event) {
    this.getTables().forEach(Table::hideEmptyColumns);
  }

  @Subscribe
  public void showAllColumns(ShowAllColumns event) {
    this.getTables().forEach(Table::adjustColumns);
  }

  @Subscribe
  public void goToSheet(GoToSheetEvent event) {
    selectTab(event.getTabName());
  }

  @Subscribe
  public void deselectMarkedRows(DeselectMarkedRowsEvent event) {
    clearMarkedRows();
  }

  @Subscribe
  public void setSelectedIndex(SetSelectedRowEvent event) {

    // The tab is selected first because the change listener clears all selections on a tab switch;
    // selecting the cell afterwards keeps it from being wiped.
    this.setSelectedIndex(event.getTabNumber());
    Table table = getTable(event.getTabNumber());
    JTableUtils.focusOnCell(table,
                            event.getRow(),
                            event.getColumn());
    // Passing false for both toggle and extend replaces any existing selection with just this
    // cell.
    table.changeSelection(event.getRow(),
                          event.getColumn(),
                          false,
                          false);
    // The cell is scrolled into view within its scroll pane, and then focus moves to the table so
    // keyboard input goes there.
    table.scrollRectToVisible(new Rectangle(table.getCellRect(event.getRow(),
                                                              event.getColumn(),
                                                              true)));
    table.requestFocus();
  }

  @Subscribe
  public void colorRows(ColorRowsEvent event) {
    // Each entry colours a row in the table named by its device name; entries whose table is
    // absent are skipped, and a single repaint follows all of them.
    event.getRowsToColor().forEach(this::colorInstance);
    this.repaint();
  }

  private void colorInstance(RowsToColorDTO element) {
    Optional<Table> table = getTableByName(element.getDeviceName());
    table.ifPresent(tab -> tab.colorRow(element.getName()));
  }

  private void clearTableSelections() {
    getTables().forEach(JTable::clearSelection);
  }
}
