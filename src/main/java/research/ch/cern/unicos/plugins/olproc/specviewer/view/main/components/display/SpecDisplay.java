/*
 * Shows the spec file's devices and instances as one tab per device type and keeps the presenter's
 * buttons in step with what the user does. Each mouse click, typed key, tab change and
 * row-selection change on any table calls the presenter's updateButtons with the same view.
 * Ctrl+F, bound in the base class, runs findAction, which sends the current search position to the
 * presenter. One popup menu is shared by every tab, and a ShowExtendedMenuEvent posted through the
 * view turns on its special entries.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components.display;

import com.google.common.eventbus.Subscribe;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.plugins.olproc.specviewer.presenter.ISpecViewerPresenter;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.SpecViewerView;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.ShowExtendedMenuEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components.popup.SpecDisplayPopupHandler;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components.popup.SpecDisplayPopupMenu;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.ScrollPane;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;

/**
 * 
 * This class represents the panel displaying the information found in the Spec file (devices and instances) 
 *
 */
public class SpecDisplay extends SpecDisplayBase<DeviceInstancesData, SpecViewerView> {

   private transient final SpecViewerView specViewerView;

   private transient final ISpecViewerPresenter specViewerPresenter;

   private final SpecDisplayPopupMenu popupMenu;

   /**
    * @wbp.parser.constructor
    */
   public SpecDisplay(final ISpecViewerPresenter specViewerPresenter, final SpecViewerView specViewerView) {
      // The base constructor sets the scrolling tab layout, binds Ctrl+F, clears table selections
      // on tab change and registers this panel with the view.
      super(specViewerView);
      specViewerView.register(this);

      // Built from the constructor arguments, because the fields are not assigned yet.
      this.popupMenu = new SpecDisplayPopupMenu(
            this,
            new SpecDisplayPopupHandler(specViewerPresenter, specViewerView));

      this.specViewerPresenter = specViewerPresenter;
      this.specViewerView = specViewerView;

      specViewerView.register(this);

      setToolTipText(getToolTipText());
      setFont(new Font("Tahoma", Font.BOLD, 11));

      addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(final MouseEvent e) {
            specViewerPresenter.updateButtons(specViewerView);
         }
      });

      addKeyListener(new KeyAdapter() {
         @Override
         public void keyTyped(final KeyEvent e) {
            specViewerPresenter.updateButtons(specViewerView);
         }
      });

      addChangeListener(
            e -> specViewerPresenter.updateButtons(specViewerView));
   }

   /**
    * Add the listener when the JTable selected row is changed
    *
    * @param table
    * The table to listen for
    */
   private void addTableChangeListener(final Table table) {
      // Called only when the base class first creates a device type's tab, so reloading data for
      // an existing type adds no second listener.
      table.getSelectionModel().addListSelectionListener(
            e -> specViewerPresenter.updateButtons(specViewerView));
   }

   /**
    * Get the currently selected rows contents
    *
    * @return List<List<String>> Returns the selected rows contents if any, an
    * empty List otherwise
    */
   public List<List<String>> getSelectedRows() {
      // With no tab selected the table is null, and an empty list is returned.
      final Table table = getSelectedTable();
      if (table != null) {
         return table.getSelectedRowsContents();
      } else {
         return Collections.emptyList();
      }
   }

   @Override
   protected void findAction() {
      // The search starts at the selected tab and cell, one column to the right; with no cell
      // selected in tab 2 the position is tab 2, row 0, column 1.
      this.specViewerPresenter.findDataInSpecRequested(getSearchData(), this.specViewerView, "", false);
   }

   @Override
   protected String getTooltip() {
      return "Content of the SPEC file (press CTRL+F to find a certain text)";
   }

   @Override
   protected void addScrollPaneListeners(final ScrollPane scrollPane) {
      addTableChangeListener(scrollPane.getTable());

      // The same menu instance goes to each pane and its table, so all tabs share one popup.
      scrollPane.setPopup(this.popupMenu);

      scrollPane.getTable().setPopup(this.popupMenu);
   }

   @Subscribe
   public void showExtendedMenu(final ShowExtendedMenuEvent event) {
      // Because the menu is shared, this turns on the special entries for every tab at once.
      this.popupMenu.showSpecialMenus();
   }
}
