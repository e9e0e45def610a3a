package research.ch.cern.unicos.core.extended.bo;

import java.util.Objects;

import javax.inject.Named;

import research.ch.cern.unicos.core.extended.exception.ResourcesException;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.utilities.ISpecFile;

/**
 * Stand-in for the larger program's SpecsBO: finds the installed resource package of a spec.
 *
 * Spec operations that need the host plug-in.
 */
@Named
public class SpecsBO {

  /**
   * The plug-in's installed package whose name and version equal the spec's resources name and
   * version.
   *
   * @throws ResourcesException when no installed package matches
   */
  public UabResource getSpecResources(ISpecFile spec, IPlugin plugin) throws ResourcesException {
    String name = spec.getResourcesName();
    String version = spec.getResourcesVersion();
    for (UabResource resource : plugin.getInstalledResources()) {
      if (Objects.equals(name, resource.getName()) && Objects.equals(version, resource.getVersion())) {
        return resource;
      }
    }
    throw new ResourcesException(
        "The resource package " + name + " version " + version + " is not installed");
  }
}
