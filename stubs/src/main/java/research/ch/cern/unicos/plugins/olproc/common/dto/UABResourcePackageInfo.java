package research.ch.cern.unicos.plugins.olproc.common.dto;

import research.ch.cern.unicos.updates.registry.UabResource;

/**
 * Stand-in for the larger program's resource package with its description and version.
 */
public class UABResourcePackageInfo {

  private final UabResource resource;
  private final String description;
  private final String version;

  public UABResourcePackageInfo(UabResource resource, String description, String version) {
    this.resource = resource;
    this.description = description;
    this.version = version;
  }

  public UabResource getResource() {
    return resource;
  }

  public String getDescription() {
    return description;
  }

  public String getVersion() {
    return version;
  }
}
