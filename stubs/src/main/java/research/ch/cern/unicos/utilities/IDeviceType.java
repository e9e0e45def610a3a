package research.ch.cern.unicos.utilities;

import java.util.List;

/**
 * Stand-in for the larger program's device type of a spec: its attributes and instances.
 */
public interface IDeviceType {

  String getDeviceTypeName();

  String getDescription();

  List<ISpecificationAttribute> getSpecificationAttributes();

  List<IDeviceInstance> getAllDeviceTypeInstances();

  IDeviceInstance getDeviceTypeInstance(int index);

  /** Appends a new instance with empty values and returns it. */
  IDeviceInstance newDeviceInstance();

  void deleteInstance(IDeviceInstance instance);
}
