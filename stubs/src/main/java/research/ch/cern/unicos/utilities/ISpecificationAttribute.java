package research.ch.cern.unicos.utilities;

import java.awt.Color;
import java.util.List;

/**
 * Stand-in for the larger program's attribute of a device type.
 */
public interface ISpecificationAttribute {

  /** The full path, e.g. "DeviceIdentification:Name". */
  String getSpecsPath();

  String getTooltipText();

  /** The allowed values; empty for free text. */
  List<String> getEnumValues();

  boolean isValueRequired();

  Color getForegroundColor();

  Color getBackgroundColor();
}
