package research.ch.cern.unicos.utilities;

import java.util.List;

/**
 * Stand-in for the larger program's device type factory of a resource package.
 */
public interface IDeviceTypeFactory {

  List<IUNICOSMetaModel> getAllDeviceTypes();
}
