package research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components.display;

import com.google.common.eventbus.Subscribe;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeader;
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
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.ScrollPane;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;
import research.ch.cern.unicos.plugins.olproc.uicomponents.utils.JTableUtils;

/**
 * 
 * Base class for the panels displaying the Spec files in different formats.
 *
 * @param <T> Type of data that can be added to the table
 * @param <E> View type
 */
public abstract class SpecDisplayBase<T extends DeviceInstancesData, E extends IOlprocView> extends JTabbedPane {

   private transient final SpecDisplayTableCreator specDisplayTableCreator = new SpecDisplayTableCreator();

   public SpecDisplayBase(final E view) {
      // scrolling tab layout keeps all tabs on a single row
      setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

      final Action action = new AbstractAction() {
         @Override
         public void actionPerformed(final ActionEvent e) {
            findAction();
         }
      };
      // WHEN_IN_FOCUSED_WINDOW makes CTRL+F work whenever any component in the window has focus,
      // not only this pane.
      getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK), "actionFind");
      getActionMap().put("actionFind", action);

      // Switching tabs clears the selection in every table, so no selection is left behind on a
      // hidden tab.
      addChangeListener(e -> clearTableSelections());

      view.register(this);
   }

   /**
    * @return
    * The tooltip to display for the tables
    */
   protected abstract String getTooltip();

   /**
    * The search action on the table.
    */
   protected abstract void findAction();

   /**
    * Adds additional listeners to the scrollpane (Specific to the implementation class)
    * 
    * @param scrollPane
    * The scrollpane to which the listeners should be added
    */
   protected abstract void addScrollPaneListeners(final ScrollPane scrollPane);

   /**
    * Reuses the tab of a device type already shown, otherwise creates one, then puts that device's
    * rows into it. A failure in one device type is reported and the loop goes on with the next. An
    * empty list changes nothing.
    */
   public void loadSpecsData(final List<T> loadedSpecs) {
      for (final T devicesData : loadedSpecs) {
         try {
            final List<List<String>> dataList = devicesData.getInstancesData();
            final ScrollPane scrollPane = getScrollPane(getTooltip(), devicesData.getDeviceName(),
                  devicesData.getDeviceDescription(),
                  devicesData.getTableHeader());
            scrollPane.putData(dataList);
            setToolTipTextAt(indexOfComponent(scrollPane), devicesData.getDeviceDescription() + " ("
                  + scrollPane.getItemsCount() + " object(s))");
         } catch (final Exception e) {
            // The default cursor is restored before the modal error dialog opens.
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            final String message = "Error when handling device type '" + devicesData.getDeviceName();
            JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger("UABLogger").log(Level.INFO, message, e);
         }
      }
   }

   /**
    * Get all tables
    *
    * @return List<Table> Returns the list of all tables
    */
   public List<Table> getTables() {
      // Tables come back in tab order, which getSearchData and selectTab rely on to map a table
      // back to its tab index. Every tab component must be a ScrollPane, or the cast fails.
      final List<Table> tables = new ArrayList<>();
      for (int i = 0; i < getTabCount(); i++) {
         final ScrollPane scrollPane = (ScrollPane) getComponentAt(i);
         final Table table = scrollPane.getTable();
         tables.add(table);
      }
      return tables;
   }

   private ScrollPane getScrollPane(
         final String toolTipText,
         final String deviceTypeName,
         final String deviceTypeDescription,
         final TableHeader tableHeader) {
      ScrollPane scrollPane = findScrollPane(deviceTypeName);
      if (scrollPane == null) {
         scrollPane = this.specDisplayTableCreator
               .createScrollPane(tableHeader);
         scrollPane.setToolTipText(toolTipText);
         scrollPane.getTable().setToolTipText(toolTipText);
         scrollPane.getTable().setName(deviceTypeName);
         // The title is padded with spaces, and findScrollPane strips it before comparing, so the
         // padding must stay whitespace. loadSpecsData sets the item count in the tab tooltip
         // again once it has put the rows.
         addTab("   " + deviceTypeName + "   ", null, scrollPane,
               deviceTypeDescription + " (" + scrollPane.getItemsCount() + " object(s))");
         addScrollPaneListeners(scrollPane);
         addNotify();
      }
      return scrollPane;
   }

   /**
    * Find scroll pane by tab name in this tabbed pane
    *
    * @param deviceTypeName
    * Tab name/DEVICE TYPE name
    * @return Returns null if scroll pane was not found;
    * Otherwise returns the scroll pane that was found
    */
   private ScrollPane findScrollPane(final String deviceTypeName) {
      for (int i = 0; i < getTabCount(); i++) {
         final Component component = getComponentAt(i);
         if (component != null) {
            final String tabName = getTitleAt(i);
            // Exact, case-sensitive match against the stripped title. deviceTypeName must not be
            // null.
            if (tabName != null && deviceTypeName.equals(StringUtils.strip(tabName))) {
               return (ScrollPane) component;
            }
         }
      }
      return null;
   }

   @Override
   public ScrollPane getSelectedComponent() {
      return (ScrollPane) super.getSelectedComponent();
   }

   /**
    * Get the selected table
    *
    * @return Table Returns the selected table - null if none
    * selected
    */
   public Table getSelectedTable() {
      final ScrollPane scrollPane = getSelectedComponent();
      if (scrollPane != null) {
         return scrollPane.getTable();
      } else {
         return null;
      }
   }

   /**
    * Selects the tab with a certain name.
    * 
    * @param tabNameToSelect
    * The tab name that should be activated
    */
   protected void selectTab(final String tabNameToSelect) {
      for (int i = 0; i < getTables().size(); i++) {
         final String tabName = getTable(i).getName();
         // Matches the table name case-insensitively. The first match wins, and no match leaves
         // the current tab selected.
         if (StringUtils.equalsIgnoreCase(tabName, tabNameToSelect)) {
            setSelectedIndex(i);
            return;
         }
      }
   }

   private Optional<Table> getTableByName(final String name) {
      for (final Table table : getTables()) {
         if (StringUtils.equalsIgnoreCase(table.getName(), name)) {
            return Optional.of(table);
         }
      }

      return Optional.empty();
   }

   private Table getTable(final int index) {
      return ((ScrollPane) getComponentAt(index)).getTable();
   }

   private void clearMarkedRows() {
      // Clears selection and colouring in every table, not just the visible one.
      getTables().forEach(JTable::clearSelection);
      getTables().forEach(Table::decolorRows);
      repaint();
   }

   /**
    * Gets the SearchDTO instance for the search made on the device types table. 
    * 
    * @return The search object for the devicetypes table
    */
   public SearchDTO getSearchData() {
      final int selectedTab = getSelectedIndex();
      final List<Table> tables = getTables();
      // With no tab, the selected index is -1 and the search goes through no tables.
      if (selectedTab == -1) {
         return new SearchDTO(0, 0, 1, tables);
      }
      final Table table = tables.get(selectedTab);
      // No selection (-1) counts as 0, and the column is passed one higher. Nothing selected gives
      // row 0, column 1. A selected cell at row 4, column 2 gives row 4, column 3.
      final int selectedRow = getValueOrZero(table.getSelectedRow());
      final int selectedColumn = getValueOrZero(table.getSelectedColumn());
      return new SearchDTO(selectedTab, selectedRow, selectedColumn + 1, tables);
   }

   private int getValueOrZero(final int value) {
      return value != -1 ? value : 0;
   }

   /**
    * Redo the last undone action
    *
    * @param event
    * Which contains the actionEvent
    */
   @Subscribe
   public void redo(final RedoEvent event) {
      // Needs a selected tab, since getSelectedTable returns null when there is none.
      final Action redoAction = getSelectedTable().getRedoAction();
      performOperation(redoAction, event.getEvt());
   }

   /**
    * Undo the last action
    *
    * @param event
    * Which contains the actionEvent
    */
   @Subscribe
   public void undo(final UndoEvent event) {
      final Action undoAction = getSelectedTable().getUndoAction();
      performOperation(undoAction, event.getEvt());
   }

   private void performOperation(final Action action, final ActionEvent evt) {
      // A disabled action is ignored, so undo or redo with nothing to do is a no-op.
      if (action.isEnabled()) {
         action.actionPerformed(evt);
      }
   }

   @Subscribe
   public void hideNonRequiredColumns(final HideNonRequiredColumnsEvent event) {
      this.getTables().forEach(Table::hideNonRequiredColumns);
   }

   @Subscribe
   public void hideEmptyColumns(final HideEmptyColumnsEvent event) {
      this.getTables().forEach(Table::hideEmptyColumns);
   }

   @Subscribe
   public void showAllColumns(final ShowAllColumns event) {
      this.getTables().forEach(Table::showAllColumns);
   }

   @Subscribe
   public void goToSheet(final GoToSheetEvent event) {
      selectTab(event.getTabName());
   }

   @Subscribe
   public void deselectMarkedRows(final DeselectMarkedRowsEvent event) {
      clearMarkedRows();
   }

   @Subscribe
   public void setSelectedIndex(final SetSelectedRowEvent event) {
      // Selects the tab first so the target table is showing before its cell is selected, scrolled
      // into view and focused.
      setSelectedIndex(event.getTabNumber());

      final Table table = getTable(event.getTabNumber());
      JTableUtils.focusOnCell(table, event.getRow(), event.getColumn());
      // Both flags false replace any previous selection with this single cell.
      table.changeSelection(event.getRow(), event.getColumn(), false, false);
      table.scrollRectToVisible(new Rectangle(table.getCellRect(event.getRow(), event.getColumn(), true)));
      table.requestFocus();

   }

   @Subscribe
   public void colorRows(final ColorRowsEvent event) {
      // Entries whose device name matches no table are skipped. A single repaint follows all of
      // them.
      event.getRowsToColor().forEach(this::colorInstance);
      repaint();
   }

   private void colorInstance(final RowsToColorDTO element) {
      final Optional<Table> table = getTableByName(element.getDeviceName());
      table.ifPresent( tab -> tab.colorRow(element.getName()));
   }

   private void clearTableSelections() {
      getTables().forEach(JTable::clearSelection);
   }
}
