/*
 * Shared presenter logic for spec viewer windows: most table actions (rows, column visibility,
 * sheets, undo and redo) are forwarded straight to the view, while search and publication requests
 * go through SpecViewerService and a PublicationsService supplied by the subclass. Publication
 * alias lists are rebuilt against the instances currently in the view's tables, so only aliases
 * that still match an instance come back. addRow and removeRows refresh button state through
 * updateButtons after changing rows.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.presenter;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.plugins.olproc.common.dto.InstanceIdentifier;
import research.ch.cern.unicos.plugins.olproc.common.dto.RowsToColorDTO;
import research.ch.cern.unicos.plugins.olproc.common.exception.MatchNotFound;
import research.ch.cern.unicos.plugins.olproc.common.presenter.AbstractResourcesAwarePresenter;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.SearchDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.SearchResult;
import research.ch.cern.unicos.plugins.olproc.specviewer.service.PublicationsService;
import research.ch.cern.unicos.plugins.olproc.specviewer.service.SpecViewerService;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.ISpecViewerViewBase;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;
import research.ch.cern.unicos.userreport.UserReportGenerator;

public abstract class SpecViewerPresenterBase extends AbstractResourcesAwarePresenter
    implements ISpecViewerPresenterBase {

  /**
   * Private to this class; the subclass injects its own separate reference rather than reading
   * this one.
   */
  @Inject
  private SpecViewerService specViewerService;

  @Inject
  private IOlprocEventHandler eventHandler;

  @Override
  public void addRow(ISpecViewerViewBase specViewerView) {
    // Buttons are refreshed after each add or remove so their state follows the changed table.
    specViewerView.addEmptyRow();
    updateButtons(specViewerView);
  }

  @Override
  public void removeRows(ISpecViewerViewBase specViewerView) {
    specViewerView.removeSelectedRow();
    updateButtons(specViewerView);
  }

  @Override
  public void upClicked(ISpecViewerViewBase specViewerView) {
    specViewerView.moveRowsUp();
  }

  @Override
  public void downClicked(ISpecViewerViewBase specViewerView) {
    specViewerView.moveRowsDown();
  }

  @Override
  public void hideNonRequiredColumns(ISpecViewerViewBase view) {
    view.hideNonRequiredColumns();
  }

  @Override
  public void hideEmptyColumns(ISpecViewerViewBase view) {
    view.hideEmptyColumns();
  }

  @Override
  public void showAllColumns(ISpecViewerViewBase view) {
    view.showAllColumns();
  }

  @Override
  public void goToSheet(String sheet, ISpecViewerViewBase view) {
    view.goToSheet(sheet);
  }

  @Override
  public void deselectMarkedRows(ISpecViewerViewBase view) {
    view.deselectMarkedRows();
  }

  @Override
  public List<Table> getTables(ISpecViewerViewBase view) {
    return view.getTables();
  }

  @Override
  public void redo(ActionEvent evt, ISpecViewerViewBase view) {
    view.redo(evt);
  }

  @Override
  public void undo(ActionEvent evt, ISpecViewerViewBase view) {
    view.undo(evt);
  }

  /**
   * Searches from the position held in searchDTO, selects the match, then reopens the search
   * dialog with the same term and case flag so the user can move to the next hit.
   */
  @Override
  public void findDataInSpecRequested(SearchDTO searchDTO, ISpecViewerViewBase view, String searchedForInputString,
      boolean matchCase) {
    try {
      // An empty or null term skips the search and only reopens the dialog.
      if (StringUtils.isNotEmpty(searchedForInputString)) {
        SearchResult searchResult = specViewerService.findMatch(
                searchDTO.getTab(), searchDTO.getRow(), searchDTO.getCol(), searchDTO.getData(), 
                searchedForInputString, matchCase);
        // Note the argument order tab, column, row, which differs from the SearchResult
        // constructor order.
        view.setSelectedRowInSpec(searchResult.getTabNumber(), searchResult.getColumnNumber(), searchResult.getRowNumber());
      }
      // Search for next match
      view.showSearchInputTextDialog(searchedForInputString, matchCase);
    } catch (MatchNotFound matchNotFound) {
      // A miss is reported as info, not an error, and the view then gets the term and case flag
      // back through confirmSearchLoop.
      eventHandler.handleInfo("Search term not found", UserReportGenerator.type.PROGRAM, matchNotFound);
      view.confirmSearchLoop(searchedForInputString, matchCase);
    }
  }

  /**
   * Reads the selected instances from the active table only.
   */
  public List<InstanceIdentifier> getSelectedInstances(ISpecViewerViewBase parentSpecView) {
    return specViewerService.getSelectedInstances(parentSpecView.getActiveTable());
  }

  @Override
  public List<RowsToColorDTO> getCmwAliases(ISpecViewerViewBase view) {
    return fixExpertNames(getPublicationsService().getCmwAliases(view), view);
  }

  @Override
  public List<RowsToColorDTO> getRecipesAliases(ISpecViewerViewBase view) {
    return fixExpertNames(getPublicationsService().getRecipesAliases(view), view);
  }

  @Override
  public List<RowsToColorDTO> getDipAliases(ISpecViewerViewBase view) {
    return fixExpertNames(getPublicationsService().getDipAliases(view), view);
  }

  /**
   * Subclasses choose which PublicationsService handles the alias, add and configuration requests
   * below.
   */
  protected abstract PublicationsService getPublicationsService();

  /**
   * Rebuilds each alias entry from the current tables: the lookup map is built from all tables in
   * the view, aliases missing from it are dropped, and the rest become new RowsToColorDTO objects
   * from the matching InstanceIdentifier. Example: aliases A, B, A with only A in the map give two
   * entries for A's identifier, in input order.
   */
  private List<RowsToColorDTO> fixExpertNames(List<RowsToColorDTO> publicationAliases, ISpecViewerViewBase view) {
    Map<String, InstanceIdentifier> instanceLookupMap = specViewerService.getInstanceLookupMap(getTables(view));
    return publicationAliases.stream().map(RowsToColorDTO::getAlias)
        .filter(instanceLookupMap::containsKey)
        .map(instanceLookupMap::get)
        .map(RowsToColorDTO::new)
        .collect(Collectors.toList());
  }

  @Override
  public void addSelectedInstancesToCmw(ISpecViewerViewBase view, String selectedDeviceType) {
    // Publication additions and configuration lookups are forwarded unchanged to the subclass's
    // service.
    getPublicationsService().addSelectedInstancesToCmw(view, selectedDeviceType);
  }

  @Override
  public List<String> getCmwConfigurations(ISpecViewerViewBase view, String selectedDeviceType) {
    return getPublicationsService().getCmwConfigurations(view, selectedDeviceType);
  }

  @Override
  public void addSelectedInstancesToRecipes(ISpecViewerViewBase view, String selectedDeviceType) {
    getPublicationsService().addSelectedInstancesToRecipes(view, selectedDeviceType);
  }

  @Override
  public void addSelectedInstancesToDip(ISpecViewerViewBase view, String selectedDeviceType) {
    getPublicationsService().addSelectedInstancesToDip(view, selectedDeviceType);
  }

  @Override
  public List<String> getRecipesConfigurations(ISpecViewerViewBase view, String selectedDeviceType) {
    return getPublicationsService().getRecipesConfigurations(view, selectedDeviceType);
  }

  @Override
  public List<String> getDipConfigurations(ISpecViewerViewBase view, String selectedDeviceType) {
    return getPublicationsService().getDipConfigurations(view, selectedDeviceType);
  }
  
}
