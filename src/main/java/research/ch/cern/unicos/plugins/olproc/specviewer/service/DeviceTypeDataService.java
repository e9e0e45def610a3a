package research.ch.cern.unicos.plugins.olproc.specviewer.service;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.io.FilenameUtils;

import research.ch.cern.unicos.plugins.olproc.common.service.DeviceTypeFactoryUtils;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.BaseDeviceTypeFactory;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.IDeviceTypeFactory;
import research.ch.cern.unicos.utilities.ISpecFile;
import research.ch.cern.unicos.utilities.IUNICOSMetaModel;
import research.ch.cern.unicos.utilities.SpecFactory;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

/**
 * Manages the device types data.
 *
 */
@Named
public class DeviceTypeDataService {
  private final SpecsDisplayHeaderPreparatorService specsDisplayPreparatorService;
  private final DeviceTypeFactoryUtils deviceTypeFactoryUtils;
  private final IOlprocEventHandler eventHandler;

  @Inject
  DeviceTypeDataService(SpecsDisplayHeaderPreparatorService specsDisplayPreparatorService,
      DeviceTypeFactoryUtils deviceTypeFactoryUtils,
      IOlprocEventHandler eventHandler) {
    this.specsDisplayPreparatorService = specsDisplayPreparatorService;
    this.deviceTypeFactoryUtils = deviceTypeFactoryUtils;
    this.eventHandler = eventHandler;
  }

  /**
   * Builds a list of device types data, from a given resource.
   * 
   * @param resource
   *        the resource from which to get data.
   * @return a list of device types data.
   * @throws BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException if there is a problem getting device type data.
   */
  public List<DeviceInstancesData> getDeviceTypeData(UabResource resource)
      throws BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException {
    return getDeviceTypeData(resource, false);
  }
  
  /**
   * Builds a list of device types data, from a given resource.
   * 
   * @param resource the resource from which to get data.
   * @param isSortingAware {@code true} if the spec viewer should display the "Sort by FEC" option
   *                                    for the table, {@code false} otherwise.
   * @return a list of device types data.
   * @throws BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException if there is a problem getting device type data.
   */
  public List<DeviceInstancesData> getDeviceTypeData(UabResource resource,
      boolean isSortingAware) throws BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException {
    // With a resource file, the device types come from the spec template inside that archive.
    // Without one, they come from the device type factory for the resource.
    if (resource.getResourceFile() != null) {
      String extension;
      try (JarFile jarFile = new JarFile(resource.getResourceFile())) {
        // The temporary spec file gets the template entry's extension. For example, an entry
        // Specs/Spec_Template.xlsx gives a temp file named spec<random>.xlsx.
        extension = FilenameUtils.getExtension(getSpecTemplate(jarFile).getName());
      } catch (IOException e) {
        eventHandler.handleError("Unable to detect a spec template file in resource package "
            + "archive.", UserReportGenerator.type.DATA, e);
        // The error is reported to the event handler first. It is then rethrown carrying only the
        // original message.
        throw new BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException(e.getMessage());
      }
      
      ISpecFile specFile;
      try {
        specFile = SpecFactory.getSpec(resource, File.createTempFile("spec", "." + extension).getAbsolutePath());
      } catch (CouldNotOpenSpecsException | IOException e) {
        eventHandler.handleError("Unable to process spec template file.", UserReportGenerator.type.DATA, e);
        throw new BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException(e.getMessage());
      }

      // The result keeps the spec file's order, including any repeated device types.
      return specFile.getAllDeviceTypes().stream()
          .map(dt -> getDeviceInstancesDataEntry(dt, isSortingAware)).collect(Collectors.toList());
    }
    else {
      // The entries pass through a Set, so entries equal under DeviceInstancesData equality
      // collapse into one. The list order is not defined.
      return new ArrayList<>(getAllDeviceTypes(resource)
          .stream()
          .map(dt -> getDeviceInstancesDataEntry(dt, isSortingAware))
          .collect(Collectors.toSet()));
    }
  }

  /**
   * Get list of device types from a resource.
   * 
   * @param resource
   *        the resource where device types are defined.
   * @return list of device types from a resource.
   * @throws BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException if there is a problem getting instances.
   */
  public List<IUNICOSMetaModel> getAllDeviceTypes(UabResource resource)
      throws BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException {
    IDeviceTypeFactory deviceTypeFactory = deviceTypeFactoryUtils.getInstance(resource);

    return deviceTypeFactory.getAllDeviceTypes();
  }

  private DeviceInstancesData getDeviceInstancesDataEntry(IDeviceType deviceType,
                                                          boolean isSortingAware) {
    // The instance list always starts empty; only the name, description and display header are
    // filled in.
    return new DeviceInstancesData(deviceType.getDeviceTypeName(),
        deviceType.getDescription(),
        new ArrayList<>(),
        specsDisplayPreparatorService.getHeader(
            deviceType.getSpecificationAttributes(), isSortingAware));
  }

  private DeviceInstancesData getDeviceInstancesDataEntry(IUNICOSMetaModel deviceType, boolean isSortingAware) {
    return new DeviceInstancesData(deviceType.getInformation().getName(),
        deviceType.getInformation().getDescription(),
        new ArrayList<>(),
        specsDisplayPreparatorService.getHeader(
            deviceType.getSpecificationAttributes(), isSortingAware));
  }
  
  /**
   * The first entry whose path starts with the prefix is returned, so the archive's entry order
   * decides when several match. A missing template surfaces as an IOException, the same as an
   * unreadable archive.
   */
  private ZipEntry getSpecTemplate(JarFile jarFile) throws IOException {
    for (JarEntry entry : Collections.list(jarFile.entries())) {
      if (entry.getName().startsWith("Specs/Spec_Template")) return entry;
    }
    
    throw new IOException("Spec template file not found in resources.");
  }
}
