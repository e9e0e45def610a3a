package research.ch.cern.unicos.utilities;

import java.util.List;

/**
 * Stand-in for the larger program's meta model of a device type.
 */
public interface IUNICOSMetaModel {

  Information getInformation();

  List<ISpecificationAttribute> getSpecificationAttributes();

  /** Name and description of the device type. */
  interface Information {

    String getName();

    String getDescription();
  }
}
