package research.ch.cern.unicos.plugins.olproc.specviewer.service;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.core.extended.bo.SpecsBO;
import research.ch.cern.unicos.core.extended.exception.ResourcesException;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.plugins.olproc.common.dto.UABResourcePackageInfo;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.LoadSpecsDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.session.SpecViewerSessionDataStorage;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.ISpecDocumentation;
import research.ch.cern.unicos.utilities.ISpecFile;
import research.ch.cern.unicos.utilities.ISpecificationAttribute;
import research.ch.cern.unicos.utilities.SpecFactory;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

/**
 * Loads a spec file and converts every device type into table rows plus a header for the view.
 */
@Named
public class SpecsLoadService {

    private final IPlugin plugin;
    private final SpecViewerSessionDataStorage specViewerSessionDataStorage;
    private final SpecsBO specUtils;

    private final SpecsDisplayHeaderPreparatorService specsDisplayPreparatorService;
    private final IOlprocEventHandler eventHandler;

    @Inject
    SpecsLoadService(IPlugin plugin, SpecViewerSessionDataStorage specViewerSessionDataStorage, SpecsBO specUtils,
                     SpecsDisplayHeaderPreparatorService specsDisplayPreparatorService, IOlprocEventHandler eventHandler) {
        this.plugin = plugin;
        this.specViewerSessionDataStorage = specViewerSessionDataStorage;
        this.specUtils = specUtils;
        this.specsDisplayPreparatorService = specsDisplayPreparatorService;
        this.eventHandler = eventHandler;
    }

    /**
     * Throws when the file cannot be opened, before anything is stored in the session. Returns the
     * documentation, the converted device data and the resource name and version.
     */
    public LoadSpecsDTO load(String path, boolean isSortingAware) throws CouldNotOpenSpecsException {
        ISpecFile specs = SpecFactory.getSpec(path);
        // The resource package is stored in the session before the device data is converted, and a
        // failure there does not stop the load.
        storeSessionData(specs);
        List<DeviceInstancesData> devicesDataList = getDevicesData(specs, isSortingAware);

        ISpecDocumentation specDocumentation = specs.getProjectDocumentation();
        return new LoadSpecsDTO(specDocumentation, devicesDataList, specs.getResourcesName(), specs.getResourcesVersion());
    }

    /**
     * Stores information to be reused later on.
     *
     * @param specFile the spec file (unprocessed)
     */
    private void storeSessionData(ISpecFile specFile) {
        // On failure a warning is raised and an empty UabResource is stored with the file's
        // resource name and version, so the session holds a current resource after every load that
        // opened the file.
        try {
            UabResource resource = specUtils.getSpecResources(specFile, plugin);
            specViewerSessionDataStorage
                    .setCurrentUABResource(new UABResourcePackageInfo(
                            resource,
                            specFile.getResourcesName(),
                            specFile.getResourcesVersion()
                    ));
        } catch (ResourcesException e) {
            eventHandler.handleWarning("Failed to load resources from input file", UserReportGenerator.type.DATA, e);
            specViewerSessionDataStorage
                    .setCurrentUABResource(new UABResourcePackageInfo(
                            new UabResource(),
                            specFile.getResourcesName(),
                            specFile.getResourcesVersion()
                    ));
        }
    }

    /**
     * Converts specs data to be displayed in the UI.
     *
     * @param specFile the specs file
     * @return converted data to be displayed as a table in UI.
     */
    private List<DeviceInstancesData> getDevicesData(ISpecFile specFile, boolean isSortingAware) {
        List<DeviceInstancesData> devicesDataList = new ArrayList<>();
        for (IDeviceType deviceType : specFile.getAllDeviceTypes()) {
            DeviceInstancesData deviceInstancesData = getInstancesData(deviceType, isSortingAware);
            devicesDataList.add(deviceInstancesData);
        }
        return devicesDataList;
    }

    /**
     * Transforms the data of each instance to special format (rows and column headers) for later use in the view.
     *
     * @param deviceType the device type object
     * @return the transformed data stored in the DeviceInstancesData
     */
    private DeviceInstancesData getInstancesData(IDeviceType deviceType, boolean isSortingAware) {
        // Header and rows come from the same attribute list in the same order, so value i of each
        // row belongs to attribute i. When isSortingAware, the header also gets an index column
        // that these rows do not carry.
        List<ISpecificationAttribute> specificationAttributeList = deviceType.getSpecificationAttributes();
        List<IDeviceInstance> deviceInstanceList = deviceType.getAllDeviceTypeInstances();
        // One row per device instance, in the order getAllDeviceTypeInstances returns them.
        List<List<String>> dataList = readInstancesData(specificationAttributeList, deviceInstanceList);
        return new DeviceInstancesData(deviceType.getDeviceTypeName(), deviceType.getDescription(), dataList,
                specsDisplayPreparatorService.getHeader(deviceType.getSpecificationAttributes(), isSortingAware));
    }

    /**
     * Creates two dimensional array based on the instances of the given device type in the specs.
     *
     * @param specificationAttributeList the specifications attributes.
     * @param deviceInstanceList         the specifications device instances.
     * @return the two dimensional list of the instance type data.
     */
    private List<List<String>> readInstancesData(List<ISpecificationAttribute> specificationAttributeList,
                                                 List<IDeviceInstance> deviceInstanceList) {
        List<List<String>> instancesData = new ArrayList<>();
        for (IDeviceInstance deviceInstance : deviceInstanceList) {
            List<String> attributeValues = readAttributeValues(specificationAttributeList, deviceInstance);
            instancesData.add(attributeValues);
        }
        return instancesData;
    }

    /**
     * Reads values for each attribute.
     *
     * @param specificationAttributeList the attribute specifications .
     * @param deviceInstance             the device instance object.
     * @return the list of attributes values.
     */
    private List<String> readAttributeValues(List<ISpecificationAttribute> specificationAttributeList,
                                             IDeviceInstance deviceInstance) {
        // Values follow the attribute list order and are looked up by the full specs path, e.g.
        // "DeviceIdentification:Name", not by its last part.
        List<String> attributeValues = new ArrayList<>(specificationAttributeList.size());
        for (ISpecificationAttribute specsAttribute : specificationAttributeList) {
            String specsPath = specsAttribute.getSpecsPath();
            String instanceAttributeValue = deviceInstance.getAttributeData(specsPath);
            attributeValues.add(instanceAttributeValue);
        }
        return attributeValues;
    }
}
