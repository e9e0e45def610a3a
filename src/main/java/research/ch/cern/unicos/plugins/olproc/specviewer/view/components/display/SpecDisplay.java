/*
 * Concrete spec tab pane for device instance data, tying user activity to the presenter. Clicks,
 * typed keys, tab changes and section events all make the presenter refresh the view's buttons.
 * Each section the base class creates gets one shared popup menu. CTRL+F becomes a presenter
 * search request built from the base class's search data.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.components.display;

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
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.SpecSection;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;

public class SpecDisplay extends SpecDisplayBase<DeviceInstancesData, SpecViewerView> {

  private final transient SpecViewerView specViewerView;
  private final transient ISpecViewerPresenter specViewerPresenter;
  /**
   * A single menu instance is shared by every section, so showExtendedMenu switches on the special
   * menus for all tabs at once.
   */
  private final SpecDisplayPopupMenu popupMenu;

  public SpecDisplay(ISpecViewerPresenter specViewerPresenter, SpecViewerView specViewerView) {
    super(specViewerView);
    specViewerView.register(this);

    // The popup is built before the fields are assigned, so its handler receives the constructor
    // arguments directly.
    popupMenu = new SpecDisplayPopupMenu(this,
                                         new SpecDisplayPopupHandler(specViewerPresenter, specViewerView));

    this.specViewerPresenter = specViewerPresenter;
    this.specViewerView = specViewerView;
    specViewerView.register(this);

    setToolTipText(getTooltip());
    setFont(new Font("Tahoma", Font.BOLD, 11));

    // These listeners capture the constructor parameters rather than the fields, so they hold the
    // same presenter and view.
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        specViewerPresenter.updateButtons(specViewerView);
      }
    });

    addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent e) {
        specViewerPresenter.updateButtons(specViewerView);
      }
    });

    // This runs beside the base class's own change listener, which clears table selections when
    // the selected tab changes.
    addChangeListener(e -> specViewerPresenter.updateButtons(specViewerView));
  }

  /**
   * Each row of the selected tab's table comes back as its list of cell strings; with no tab
   * selected the result is an empty list.
   */
  public List<List<String>> getSelectedRows() {
    Table table = this.getSelectedTable();
    if (table != null) {
      return table.getSelectedRowsContents();
    }
    return Collections.emptyList();
  }

  @Override
  protected void findAction() {
    // The search starts from the tab, row and one-based column that getSearchData derives from the
    // current selection.
    specViewerPresenter.findDataInSpecRequested(getSearchData(),
                                                specViewerView,
                                                "",
                                                false);
  }

  @Override
  protected String getTooltip() {
    return "Content of the SPEC file (press CTRL+F to find a certain text)";
  }

  @Override
  protected void addSpecSectionPaneListeners(SpecSection specSection) {
    // Called by the base class for each new section, so every section refreshes buttons on its own
    // events and opens the shared popup.
    specSection.addListener(() -> specViewerPresenter.updateButtons(specViewerView));
    specSection.setPopup(popupMenu);
  }

  @Subscribe
  public void showExtendedMenu(ShowExtendedMenuEvent event) {
    popupMenu.showSpecialMenus();
  }
}
