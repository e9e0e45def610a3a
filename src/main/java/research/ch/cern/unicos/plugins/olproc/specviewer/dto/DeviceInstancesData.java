package research.ch.cern.unicos.plugins.olproc.specviewer.dto;

import java.util.List;

import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeader;

/**
 * One device type for the view: its name, description, instance rows and table header.
 */
public class DeviceInstancesData {

  private final String deviceName;
  private final String deviceDescription;
  private final List<List<String>> instancesData;
  private final TableHeader tableHeader;

  public DeviceInstancesData(String deviceName, String deviceDescription, List<List<String>> instancesData,
      TableHeader tableHeader) {
    this.deviceName = deviceName;
    this.deviceDescription = deviceDescription;
    this.instancesData = instancesData;
    this.tableHeader = tableHeader;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public String getDeviceDescription() {
    return deviceDescription;
  }

  /**
   * One row per instance, one value per attribute.
   */
  public List<List<String>> getInstancesData() {
    return instancesData;
  }

  public TableHeader getTableHeader() {
    return tableHeader;
  }

  public int getInstancesCount() {
    return instancesData.size();
  }
}
