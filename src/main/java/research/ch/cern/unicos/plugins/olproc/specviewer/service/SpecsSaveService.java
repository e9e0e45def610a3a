package research.ch.cern.unicos.plugins.olproc.specviewer.service;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.core.extended.model.SpecChange;
import research.ch.cern.unicos.plugins.olproc.common.dto.SimpleDataStorage;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.specviewer.exception.SpecSaveException;
import research.ch.cern.unicos.plugins.olproc.specviewer.presenter.ISpecViewerPresenter;
import research.ch.cern.unicos.plugins.olproc.specviewer.session.SpecViewerSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.SpecDocumentationSection;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.ISpecDocumentation;
import research.ch.cern.unicos.utilities.ISpecFile;
import research.ch.cern.unicos.utilities.SpecFactory;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;
import research.ch.cern.unicos.utilities.specs.CouldNotSaveSpecsException;
import research.ch.cern.unicos.utilities.specs.WrongDataSizeException;

@Service
public class SpecsSaveService {

    @Autowired
    private SpecViewerSessionDataStorage specViewerSessionDataStorage;
    @Autowired
    private ISpecViewerPresenter specViewerPresenter;
    @Autowired
    private IOlprocEventHandler eventHandler;

    /**
     * Saves the device data into the spec file opened with the given resource package.
     * If the spec file cannot be opened, an error is reported and nothing is saved.
     *
     * @param data      generic datastorage from all device tables (data comes from the same loaded specs but being edited)
     * @param filename  specfile name
     * @param uabResource update package object loaded from resources
     * @param <T> placeholder for any type of SimpleDataStorage
     * @throws SpecSaveException  when the specs cannot be saved
     */
    public <T extends SimpleDataStorage>  void saveSpecsSilent(List<T> data, String filename, UabResource uabResource) throws SpecSaveException{
        // Open failures, including a NullPointerException from getSpec, are only reported, and the
        // method returns without saving or throwing. Only failures while populating or writing are
        // raised as SpecSaveException.
        ISpecFile specs;
        try{
            specs = SpecFactory.getSpec(uabResource, filename);
        } catch(NullPointerException | CouldNotOpenSpecsException e){
            eventHandler.handleError("Spec could not be processed (check if spec format is compatible with current resource package version).", UserReportGenerator.type.DATA, e);
            return;
        }
        try {
            populateSpecsWithDeviceData(specs, data);
            specs.saveInstances();
        } catch (CouldNotSaveSpecsException | WrongDataSizeException e){
            throw new SpecSaveException(e);
        }
    }

    /**
     * Saves data inserted in the UI into specs.
     *
     * @param documentationSectionData the list of data from the project documentation details
     * @param deviceSectionData the list of data where each element corresponds to the data of an sheet (one sheet equals to one device type)
     * @param filename the file name
     * @throws SpecSaveException exception raised when some problem happens during the specs file saving
     */
    <T extends SimpleDataStorage> void saveSpecs(T documentationSectionData, List<T> deviceSectionData, String filename) throws SpecSaveException {
        // Any RuntimeException, e.g. an index error from a short documentation table, is also
        // wrapped, so callers only see SpecSaveException. saveInstances is not reached if an
        // earlier step fails.
        try {
            ISpecFile specs = SpecFactory.getSpec(filename);

            populateSpecsWithDocumentationData(specs, documentationSectionData);
            populateSpecsWithDeviceData(specs, deviceSectionData);
            specs.saveInstances();
        } catch (CouldNotOpenSpecsException | CouldNotSaveSpecsException | WrongDataSizeException | RuntimeException e) {
            throw new SpecSaveException(e);
        }
    }

    /**
     * Adds the device type instances data into the given spec
     *
     * @param specFile the specs file
     * @param deviceSectionData the device type instances data
     * @throws WrongDataSizeException thrown in case there the data size isnt correct and save data cannot be performed
     */
    private <T extends SimpleDataStorage> void populateSpecsWithDeviceData(ISpecFile specFile, List<T> deviceSectionData) throws WrongDataSizeException {
        for (SimpleDataStorage table : deviceSectionData) {
            // get the name of the device type
            IDeviceType deviceType = specFile.getDeviceType(table.getName());
            populateInstances(table, deviceType);
        }
    }

    /**
     * Iterate over all instances in data table and save them accordingly
     * @param table table with data related to device instances of the same device type
     * @param deviceType deviceType storage
     * @throws WrongDataSizeException when a row does not fit the instance data size
     */
    private void populateInstances(SimpleDataStorage table, IDeviceType deviceType) throws WrongDataSizeException {
        List<List<String>> rows = table.getAllRows();
        // Metadata is stripped before rows are mapped to instances by position, so row i updates
        // instance i.
        table.removeMetadata(rows);
        for (int i = 0; i < rows.size(); i++) {
            List<String> row = rows.get(i);
            // Empty rows are skipped, leaving the instance at that position unchanged.
            if (!row.isEmpty()) {
                IDeviceInstance targetInstance = getDestinationInstance(deviceType, i);
                targetInstance.setData(row);
            }
        }
        deleteExcessiveInstances(table, deviceType);
    }

    private IDeviceInstance getDestinationInstance(IDeviceType deviceType, int i) {
        IDeviceInstance targetInstance;
        // Rows past the existing instance count get a new instance.
        if (deviceType.getAllDeviceTypeInstances().size() > i) {
            // We want to update existing device instance
            targetInstance = deviceType.getDeviceTypeInstance(i);
        } else {
            // Row was added to the end of table so we need to create new instance
            targetInstance = deviceType.newDeviceInstance();
        }
        return targetInstance;
    }

    /**
     * In case instances were deleted in table remove them also from storage
     * @param table table with instance data
     * @param deviceType storage for instances
     */
    private void deleteExcessiveInstances(SimpleDataStorage table, IDeviceType deviceType) {
        // Instances beyond the row count are removed, e.g. 3 rows and 5 instances delete instances
        // 3 and 4. They are collected into a list first so the deletions cannot change which
        // indices are selected.
        List<IDeviceInstance> excessiveInstances = IntStream.range(table.getAllRows().size(), deviceType.getAllDeviceTypeInstances().size())
                .mapToObj(index -> deviceType.getAllDeviceTypeInstances().get(index))
                .collect(Collectors.toList());
        excessiveInstances.forEach(deviceType::deleteInstance);
    }

    /**
     * Adds the documentation data into the given spec
     *
     * @param specs the specs file
     * @param documentationSectionData the documentation data to be saved
     */
    private <T extends SimpleDataStorage> void populateSpecsWithDocumentationData(IInstancesFacade specs, T documentationSectionData) {

        // A null documentation table leaves the documentation and the session untouched.
        if (documentationSectionData == null) {
            return;
        }

        // Fixed layout: rows 0 to 5 hold the project fields in column 1. A shorter table throws an
        // index error.
        List<List<String>> data = documentationSectionData.getAllRows();
        ISpecDocumentation projectDocumentation = specs.getProjectDocumentation();

        projectDocumentation.setProjectName(data.get(SpecDocumentationSection.PROJECT_NAME_ROW).get(1));
        projectDocumentation.setApplicationName(data.get(SpecDocumentationSection.APPLICATION_NAME_ROW).get(1));
        projectDocumentation.setProjectDescription(data.get(SpecDocumentationSection.PROJECT_DESCRIPTION_ROW).get(1));
        projectDocumentation.setProjectOwner(data.get(SpecDocumentationSection.PROJECT_OWNER_ROW).get(1));
        projectDocumentation.setFaqLink(data.get(SpecDocumentationSection.SPEC_FAQ_LINK_ROW).get(1));
        projectDocumentation.setObjectDescriptionsLink(data.get(SpecDocumentationSection.OBJECT_DESCRIPTIONS_LINK_ROW).get(1));

        // Only rows after the already stored spec changes are added as new spec changes
        int firstSpecChangeRowIndex = 9 + projectDocumentation.getSpecChanges().size();
        // Spec-change rows start at row 9, after the header row 8, so with 2 stored changes reading
        // begins at row 11. Rows 6 to 8 are not read, and stored changes are never updated or
        // removed here.
        for (int row = firstSpecChangeRowIndex ; row < data.size(); row++) {
            if (!isEmptyRow(data, row)) {
                specs.getProjectDocumentation().addSpecChange(getSpecChange(data.get(row)));
            }
        }
        specViewerSessionDataStorage.setSpecsDocumentation(specs.getProjectDocumentation());
    }

    /**
     * Checks if the element is empty.
     *
     * @param data the data
     * @param row the row index
     * @return true if all the row elements are empty. False otherwise.
     */
    private boolean isEmptyRow(List<List<String>> data, int row) {
        // A row with no cells counts as empty.
        for (int column = 0; column < data.get(row).size(); column++) {
            if (!data.get(row).get(column).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Converts the data into the specChanges type.
     *
     * @param data the data to be converted.
     * @return the spec change object
     */
    private SpecChange getSpecChange(List<String> data) {
        // Columns 0 to 4 map to date, user, comments, version and link. A row with fewer than five
        // cells throws.
        SpecChange specChange = new SpecChange();
        specChange.setDate(data.get(SpecDocumentationSection.SPEC_CHANGES_DATE_COLUMN));
        specChange.setUser(data.get(SpecDocumentationSection.SPEC_CHANGES_USER_COLUMN));
        specChange.setComments(data.get(SpecDocumentationSection.SPEC_CHANGES_COMMENTS_COLUMN));
        specChange.setVersion(data.get(SpecDocumentationSection.SPEC_CHANGES_VERSION_COLUMN));

        specChange.setHtmlLink("", data.get(SpecDocumentationSection.SPEC_CHANGES_HTML_LINK_COLUMN));

        return specChange;
    }

}
