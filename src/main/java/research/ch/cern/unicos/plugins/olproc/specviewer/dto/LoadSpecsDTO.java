/*
 * Fixed-field bundle of a loaded specs file: its documentation, the instance data per device type,
 * and the resource name and version, as returned by the service's load and used to fill the view.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.dto;

import java.util.List;

import research.ch.cern.unicos.utilities.ISpecDocumentation;

public class LoadSpecsDTO {

  private final ISpecDocumentation specDocumentation;
  private final List<DeviceInstancesData> devicesData;
  private final String resourcesName;
  private final String resourcesVersion;

  public LoadSpecsDTO(ISpecDocumentation specDocumentation, List<DeviceInstancesData> devicesData, String resourcesName, String resourcesVersion) {

    this.specDocumentation = specDocumentation;
    this.devicesData = devicesData;
    this.resourcesName = resourcesName;
    this.resourcesVersion = resourcesVersion;
  }

  public ISpecDocumentation getSpecDocumentation() {
    return specDocumentation;
  }

  public List<DeviceInstancesData> getDevicesData() {
    return devicesData;
  }

  /**
   * Sums the instance counts of every device type, e.g. two types with 3 and 5 instances give 8;
   * an empty list gives 0.
   */
  public int getObjectsCount() {
    return devicesData.stream().map(DeviceInstancesData::getInstancesCount).mapToInt(x -> x).sum();
  }

  public String getResourcesName() {
    return resourcesName;
  }

  public String getResourcesVersion() {
    return resourcesVersion;
  }

}
