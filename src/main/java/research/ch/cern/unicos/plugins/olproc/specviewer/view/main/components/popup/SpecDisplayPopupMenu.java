/*
 * Popup menu for the spec display that turns each entry into a call on an
 * ISpecDisplayPopupHandler. The column, navigation and undo/redo entries stay visible. The three
 * select items and the three add-to submenus are tracked in specialItems and specialMenus, hidden
 * right after construction, and shown only when showSpecialMenus is called; nothing in this class
 * hides them again. Each add-to submenu is filled lazily by an ExtendedConfigMenuListener, which
 * asks the handler for configuration names when the submenu is selected and removes them when it
 * is deselected or cancelled.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components.popup;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import research.ch.cern.unicos.plugins.olproc.specviewer.view.components.display.SpecDisplayBase;

public class SpecDisplayPopupMenu extends JPopupMenu {

  private final transient ISpecDisplayPopupHandler handler;

  private final SpecDisplayBase specDisplay;

  private final List<JMenuItem> specialItems = new ArrayList<>();

  private final List<JMenu> specialMenus = new ArrayList<>();

  public SpecDisplayPopupMenu(SpecDisplayBase specDisplay, ISpecDisplayPopupHandler handler) {
    this.specDisplay = specDisplay;
    this.handler = handler;
    initializePopup();
    // Must run after initializePopup, because the tracking lists are filled there. In the reverse
    // order nothing would be hidden.
    hideSpecialMenus();
  }

  private void hideSpecialMenus() {
    specialItems.forEach(item -> item.setVisible(false));
    specialMenus.forEach(menu -> menu.setVisible(false));
  }

  public void showSpecialMenus() {
    specialItems.forEach(item -> item.setVisible(true));
    specialMenus.forEach(menu -> menu.setVisible(true));
  }

  private static JMenuItem createMenuItem(String label, ActionListener actionListener) {
    JMenuItem menuItem = new JMenuItem(label);
    menuItem.addActionListener(actionListener);
    return menuItem;
  }

  private void createMenu(String label, Supplier<List<String>> configurationLoader, Consumer<String> handlerAction) {
    JMenu menu = new JMenu(label);
    menu.addMenuListener(new ExtendedConfigMenuListener(configurationLoader, handlerAction, menu));
    add(menu);
    // Recorded so that the submenu starts hidden and appears with showSpecialMenus.
    specialMenus.add(menu);
  }

  private void initializePopup() {
    add(createMenuItem("Hide non-required columns", evt -> handler.doHideNonRequiredColumns()));
    add(createMenuItem("Hide empty columns", evt -> handler.doHideEmptyColumns()));
    add(createMenuItem("Show all columns", evt -> handler.doShowAllColumns()));
    // The tab name is read when the item is clicked, not when the menu is built, so it reflects
    // the table selected at that moment.
    add(createMenuItem("Go to tab", evt -> handler.doGoToSheet(specDisplay.getSelectedTable().getName())));
    add(createMenuItem("Deselect marked rows", evt -> handler.deselectMarkedRows()));

    addSeparator();

    // The method references pass the ActionEvent straight through to the undo and redo handlers.
    add(createMenuItem("Undo", handler::doUndo));
    add(createMenuItem("Redo", handler::doRedo));

    addSeparator();

    // Each select item is also recorded in specialItems so that the hide and show methods reach
    // it.
    JMenuItem menuItem = new JMenuItem("Select recipes");
    menuItem.addActionListener(evt -> handler.selectRecipes());
    add(menuItem);
    specialItems.add(menuItem);
    
    menuItem = new JMenuItem("Select dips");
    menuItem.addActionListener(evt -> handler.selectDips());
    add(menuItem);
    specialItems.add(menuItem);
    
    menuItem = new JMenuItem("Select cmws");
    menuItem.addActionListener(evt -> handler.selectCmws());
    add(menuItem);
    specialItems.add(menuItem);

    createMenu("Add to recipe", handler::getRecipesConfigurations, handler::addSelectedInstancesToRecipes);
    createMenu("Add to dip", handler::getDipConfigurations, handler::addSelectedInstancesToDip);
    createMenu("Add to cmw", handler::getCmwConfigurations, handler::addSelectedInstancesToCmw);
  }

  /** Fills the menu with the current configurations when opened and empties it when closed. */
  private static class ExtendedConfigMenuListener implements MenuListener {

    private final Supplier<List<String>> configurationLoader;
    private final Consumer<String> handlerAction;
    private final JMenu menu;

    ExtendedConfigMenuListener(Supplier<List<String>> configurationLoader, Consumer<String> handlerAction, JMenu menu) {
      this.configurationLoader = configurationLoader;
      this.handlerAction = handlerAction;
      this.menu = menu;
    }

    @Override
    public void menuSelected(MenuEvent e) {
      // Entries are rebuilt on every opening. Clearing them on deselect and cancel stops repeated
      // openings from stacking duplicate lists. An empty list leaves the submenu with no entries.
      List<String> configs = configurationLoader.get();
      for (String config: configs) {
        JMenuItem item = new JMenuItem(config);
        // The lambda captures this iteration's config, so each item passes its own name to the
        // handler action.
        item.addActionListener(evt -> handlerAction.accept(config));
        menu.add(item);
      }
    }

    @Override
    public void menuDeselected(MenuEvent e) {
      menu.removeAll();
    }

    @Override
    public void menuCanceled(MenuEvent e) {
      menu.removeAll();
    }
  }
}
