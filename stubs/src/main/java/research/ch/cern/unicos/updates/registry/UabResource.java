package research.ch.cern.unicos.updates.registry;

import java.io.File;

/**
 * Stand-in for the larger program's UabResource: an installed resource package (name, version,
 * file).
 *
 * A resource package: its name, its version and the package file (.jar/.zip) holding its spec
 * template. The empty resource has all three null.
 */
public class UabResource {

  private final String name;
  private final String version;
  private final File resourceFile;

  /** An empty resource: name, version and file are null. */
  public UabResource() {
    this(null, null, null);
  }

  public UabResource(String name, String version, File resourceFile) {
    this.name = name;
    this.version = version;
    this.resourceFile = resourceFile;
  }

  public String getName() {
    return name;
  }

  public String getVersion() {
    return version;
  }

  public File getResourceFile() {
    return resourceFile;
  }
}
