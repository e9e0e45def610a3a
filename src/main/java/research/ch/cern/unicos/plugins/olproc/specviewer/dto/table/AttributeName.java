package research.ch.cern.unicos.plugins.olproc.specviewer.dto.table;

/**
 * The name a header cell shows and the full specs path of its attribute.
 */
public class AttributeName {

  private final String name;
  private final String specsPath;

  public AttributeName(String name, String specsPath) {
    this.name = name;
    this.specsPath = specsPath;
  }

  public String getName() {
    return name;
  }

  /** The full path, e.g. "DeviceIdentification:Name". */
  public String getSpecsPath() {
    return specsPath;
  }

  @Override
  public String toString() {
    return name;
  }
}
