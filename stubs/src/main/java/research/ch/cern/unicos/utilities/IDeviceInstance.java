package research.ch.cern.unicos.utilities;

import java.util.List;

import research.ch.cern.unicos.utilities.specs.WrongDataSizeException;

/**
 * Stand-in for the larger program's device instance: one value per attribute of its type.
 */
public interface IDeviceInstance {

  /** The value of the attribute with that full specs path. */
  String getAttributeData(String specsPath);

  /** Replaces every value; the row must hold one value per attribute, in attribute order. */
  void setData(List<String> row) throws WrongDataSizeException;
}
