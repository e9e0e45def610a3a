/*
 * Container that wraps a SpecDisplay and exposes its tables, selected rows, selected table and
 * search data to SpecContentPanel. getTable is overridden to return the display's currently
 * selected table, so whatever the TableContainer base does through getTable acts on that table. It
 * registers with the view so that a ClearDevicesEvent empties the display.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components;

import com.google.common.eventbus.Subscribe;

import java.util.List;

import research.ch.cern.unicos.plugins.olproc.common.view.components.tablebuttons.TableContainer;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.SearchDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.SpecViewerView;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.components.display.SpecDisplay;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.ClearDevicesEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;
import research.ch.cern.unicos.utilities.ISpecDocumentation;

class SpecDisplayPanel extends TableContainer<DeviceInstancesData> {

  private final SpecDisplay specDisplay;

  SpecDisplayPanel(SpecDisplay specDisplay, SpecViewerView specViewerView) {
    super(specViewerView);

    this.specDisplay = specDisplay;
    add(specDisplay);

    specViewerView.register(this);
  }

  public Table getSelectedTable() {
    return specDisplay.getSelectedTable();
  }

  List<List<String>> getSelectedRows() {
    return specDisplay.getSelectedRows();
  }

  protected void showDocumentationData(ISpecDocumentation specDocumentation) {
    specDisplay.loadSpecsDocumentation(specDocumentation);
  }

  protected void showData(List<DeviceInstancesData> loadedSpecs) {
    specDisplay.loadSpecsData(loadedSpecs);
  }

  /**
   * Builds default values for a new row in the selected table. A column that is required and has a
   * non-null, non-empty enumeration gets the first enumeration value, and every other column gets
   * an empty string. For example, the columns [required with enum {A,B}, optional with enum {C},
   * required without enum] give [A, "", ""].
   */
  protected Object[] getEmptyRowValues() {
    Object[] dataList = new Object[getTable().getColumnCount()];

    for (int j = 0; j < dataList.length; j++) {
      if ((getTable().getRequired(j)) && (getTable().getEnumerationValue(j) != null && !getTable().getEnumerationValue(j).isEmpty())) {
        dataList[j] = getTable().getEnumerationValue(j).get(0);
      } else {
        dataList[j] = "";
      }
    }
    return dataList;
  }
  
  SearchDTO getSearchData() {
    return specDisplay.getSearchData();
  }
  
  public List<Table> getTables() {
    return specDisplay.getTables();
  }

  @Override
  public Table getTable() {
    return specDisplay.getSelectedTable();
  }

  @Subscribe
  public void removeAllFromDisplay(ClearDevicesEvent event) {
    // Calls the display's removeAll when the view publishes a ClearDevicesEvent.
    specDisplay.removeAll();
  }
}
