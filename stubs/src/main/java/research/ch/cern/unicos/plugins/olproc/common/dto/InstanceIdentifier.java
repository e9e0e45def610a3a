package research.ch.cern.unicos.plugins.olproc.common.dto;

/**
 * Stand-in for the larger program's identity of a device instance.
 */
public class InstanceIdentifier {

  private final String name;
  private final String expertName;
  private final String deviceType;
  private final String description;

  public InstanceIdentifier(String name, String expertName, String deviceType, String description) {
    this.name = name;
    this.expertName = expertName;
    this.deviceType = deviceType;
    this.description = description;
  }

  public String getName() {
    return name;
  }

  public String getExpertName() {
    return expertName;
  }

  public String getDeviceType() {
    return deviceType;
  }

  @Override
  public String toString() {
    return deviceType + ":" + name + " (" + description + ")";
  }
}
