package research.ch.cern.unicos.plugins.olproc.common.service;

import java.io.File;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.utilities.BaseDeviceTypeFactory;
import research.ch.cern.unicos.utilities.IDeviceTypeFactory;

/**
 * Stand-in for the larger program's DeviceTypeFactoryUtils: the device type factory of a resource
 * package.
 *
 * Gives the device type factory of a resource package.
 */
@Named
public class DeviceTypeFactoryUtils {

  private final IPlugin plugin;

  @Inject
  DeviceTypeFactoryUtils(IPlugin plugin) {
    this.plugin = plugin;
  }

  /**
   * A factory over the device types of the resource's package file. A resource without a file is
   * looked up among the plug-in's installed packages by name and version.
   *
   * @throws BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException when no package file is
   *     found or the package cannot be read
   */
  public IDeviceTypeFactory getInstance(UabResource resource)
      throws BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException {
    if (resource == null) {
      throw new BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException("No resource package given");
    }
    File packageFile = resource.getResourceFile();
    if (packageFile == null) {
      packageFile = findInstalledPackage(resource);
    }
    return new BaseDeviceTypeFactory(packageFile);
  }

  private File findInstalledPackage(UabResource resource)
      throws BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException {
    if (resource.getName() != null) {
      for (UabResource installed : plugin.getInstalledResources()) {
        if (installed.getResourceFile() != null
            && resource.getName().equals(installed.getName())
            && Objects.equals(resource.getVersion(), installed.getVersion())) {
          return installed.getResourceFile();
        }
      }
    }
    throw new BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException("The resource package "
        + resource.getName() + " version " + resource.getVersion() + " is not installed");
  }
}
