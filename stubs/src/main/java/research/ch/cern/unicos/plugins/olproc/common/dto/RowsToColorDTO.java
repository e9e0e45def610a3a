package research.ch.cern.unicos.plugins.olproc.common.dto;

/**
 * Stand-in for the larger program's row to mark: an instance of a device type.
 */
public class RowsToColorDTO {

  private final InstanceIdentifier instance;

  public RowsToColorDTO(InstanceIdentifier instance) {
    this.instance = instance;
  }

  /** The name under which the instance is published. */
  public String getAlias() {
    return instance.getName();
  }

  public String getName() {
    return instance.getName();
  }

  public String getDeviceName() {
    return instance.getDeviceType();
  }
}
