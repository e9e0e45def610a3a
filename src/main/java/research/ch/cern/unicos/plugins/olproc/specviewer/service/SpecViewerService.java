package research.ch.cern.unicos.plugins.olproc.specviewer.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.plugins.olproc.common.dto.InstanceIdentifier;
import research.ch.cern.unicos.plugins.olproc.common.dto.TableDataStorage;
import research.ch.cern.unicos.plugins.olproc.common.dto.UABResourcePackageInfo;
import research.ch.cern.unicos.plugins.olproc.common.exception.MatchNotFound;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.LoadSpecsDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.SearchResult;
import research.ch.cern.unicos.plugins.olproc.specviewer.exception.InvalidDataInSpecs;
import research.ch.cern.unicos.plugins.olproc.specviewer.exception.SpecSaveException;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.utilities.BaseDeviceTypeFactory;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

/**
 * Logical layer of the Spec Viewer.
 *
 */
@Service
@SuppressWarnings("PMD.TooManyMethods")
public class SpecViewerService {

  /**
   * These collaborators are injected by Spring into the fields; there is no constructor wiring.
   */
  @Autowired
  private SpecsLoadService specsLoadService;
  @Autowired
  private SpecsValidationService specsValidationService;
  @Autowired
  private SpecsSaveService specsSaveService;
  @Autowired
  private SearchService searchService;
  @Autowired
  private DeviceTypeDataService deviceTypeDataService;

  /**
   * Loads files from the provided spreadsheets into the UI.
   * 
   * @param path
   *        the path of the specifications file.
   * @throws CouldNotOpenSpecsException
   *         if unable to open the specifications file.
   */
  public LoadSpecsDTO load(String path) throws CouldNotOpenSpecsException {
    // The load flag is always passed as true from here.
    return specsLoadService.load(path, true);
  }

  /**
   * Validates the given tables data.
   * 
   * @param data
   *        the tables' data.
   * @throws InvalidDataInSpecs
   *         if invalid data is found.
   */
  public void validateSpecs(List<Table> data) throws InvalidDataInSpecs {
    specsValidationService.validateData(data);
  }

  /**
   * Saves the spreadsheet tables using the provided data.
   * 
   * @param documentationSectionData
   *        the documentation section data.
   * @param deviceSectionData
   *        the devices section data.
   * @param filename
   *        where to save the files.
   * @throws SpecSaveException
   *         if unable to save the specifications file.
   * @param <T>
   *        the device types data to be saved.
   */
  public <T extends TableDataStorage> void save(T documentationSectionData, List<T> deviceSectionData, String filename)
      throws SpecSaveException {
    specsSaveService.saveSpecs(documentationSectionData, deviceSectionData, filename);
  }

  /**
   * Finds a string in all tables.
   * 
   * @param selectedTableIndex
   *        the selected table index.
   * @param selectedRowIndex
   *        the selected row index.
   * @param selectedColumnIndex
   *        the selected column index.
   * @param data
   *        the tables' data.
   * @param pattern
   *        the search pattern.
   * @param regexp
   *        if the pattern is a regular expression.
   * @return {@link SearchResult} instance.
   * @throws MatchNotFound
   *         if no match was found.
   */
  public SearchResult findMatch(int selectedTableIndex, int selectedRowIndex, int selectedColumnIndex,
                                List<Table> data, String pattern, boolean regexp) throws MatchNotFound {
    return searchService.findMatch(selectedTableIndex, selectedRowIndex, selectedColumnIndex, data, pattern, regexp);
  }

  /**
   * Returns the Spec Viewer headers for the resources.
   *
   * @param resourceInfo
   *        the resources for which to get the Spec Viewer headers.
   * @param isSortingAware {@code true} if the spec viewer should display the "Sort by FEC" option
   *                                    for the table, {@code false} otherwise.
   * @return the Spec Viewer headers for the resources.
   * @throws BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException 
   *         if there is a problem getting device type data.
   */
  public List<DeviceInstancesData> getCleanDeviceTypeDataForResources(UABResourcePackageInfo resourceInfo, boolean isSortingAware)
                                                                      throws BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException {
    // Null resource info gives an immutable empty list rather than an exception.
    if (resourceInfo != null) {
      UabResource resource = resourceInfo.getResource();
      return deviceTypeDataService.getDeviceTypeData(resource, isSortingAware);
    }
    
    return Collections.emptyList();
  }

  /**
   * Get selected instances.
   * 
   * @param table The table for which to select the instances.
   * 
   * @return The selected instances.
   */
  public List<InstanceIdentifier> getSelectedInstances(TableDataStorage table) {
    String deviceTypeName = table.getName();
    
    // Only selected rows are used, and each row must have at least three cells. Otherwise the
    // fixed-position getters throw IndexOutOfBoundsException.
    return table.getSelectedRowsContents().stream()
        .map(attributes -> new InstanceIdentifier(getAlias(attributes), getExpertName(attributes), deviceTypeName,
            getDescription(attributes)))
        .collect(Collectors.toList());
  }
  
  /**
   * Rows are read by position: cell 0 is the alias, cell 1 the expert name and cell 2 the
   * description.
   */
  private String getAlias(List<String> attributes) {
    return attributes.get(0);
  }
  
  private String getExpertName(List<String> attributes) {
    return attributes.get(1);
  }
  
  private String getDescription(List<String> attributes) {
    return attributes.get(2);
  }

  /**
   * Generates a look-up map for all the given tables.
   *
   * @param tables The tables.
   *
   * @return The generated lookup map.
   */
  public Map<String, InstanceIdentifier> getInstanceLookupMap(List<Table> tables) {
    // Unlike getSelectedInstances, this takes every row of every table, without the index.
    List<InstanceIdentifier> instances = tables.stream()
      .flatMap(table -> getTableInstanceIdentifiers(table.getName(), getRowsWithoutMetadata(table)))
      .collect(Collectors.toList());

    Map<String, InstanceIdentifier> lookupMap = new HashMap<>();
    // Each instance is stored under both its name and its expert name. A later instance with the
    // same key replaces an earlier one. For example, if two tables both contain "X", the later
    // table's row is returned for "X".
    for (InstanceIdentifier instance : instances) {
      addToMapIfValid(lookupMap, instance, instance.getName());
      addToMapIfValid(lookupMap, instance, instance.getExpertName());
    }

    return lookupMap;
  }

  private List<List<String>> getRowsWithoutMetadata(Table table) {
    List<List<String>> rows = table.getAllRows();
    table.removeMetadata(rows);
    return rows;
  }

  private Stream<InstanceIdentifier> getTableInstanceIdentifiers(String deviceTypeName,
                                                                 List<List<String>> tableData) {
    return tableData
        .stream()
        .map(row -> new InstanceIdentifier(getAlias(row), getExpertName(row), deviceTypeName,
                                           getDescription(row)));
  }

  private void addToMapIfValid(Map<String, InstanceIdentifier> lookupMap, InstanceIdentifier instance, String name) {
    // Null, empty and whitespace-only keys are skipped, so blank names never become lookup keys.
    if (StringUtils.isNotBlank(name)) {
      lookupMap.put(name, instance);
    }
  }
}
