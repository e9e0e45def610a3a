package research.ch.cern.unicos.utilities;

import java.util.List;

import research.ch.cern.unicos.utilities.specs.CouldNotSaveSpecsException;

/**
 * Stand-in for the larger program's spec file: an opened spec workbook.
 */
public interface ISpecFile extends IInstancesFacade {

  /** The device types in sheet order. */
  List<IDeviceType> getAllDeviceTypes();

  /** The device type of that name, or null. */
  IDeviceType getDeviceType(String deviceTypeName);

  String getResourcesName();

  String getResourcesVersion();

  /** Writes the documentation and every device type's instances back to the file. */
  void saveInstances() throws CouldNotSaveSpecsException;
}
