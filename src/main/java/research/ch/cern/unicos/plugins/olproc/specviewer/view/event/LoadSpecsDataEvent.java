package research.ch.cern.unicos.plugins.olproc.specviewer.view.event;

import java.util.Collections;
import java.util.List;

import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.utilities.ISpecDocumentation;

/**
 * Notifies the View that the data from specs files have been read and can be displayed inside the TABLES.
 */
public class LoadSpecsDataEvent
{
	private final ISpecDocumentation documentationData;
	private final List<DeviceInstancesData> deviceData;

	/**
	 * Creates an event with the given parameters.
	 *
	 * @param documentationData
	 *            Documentation sheet data
	 * @param deviceData
	 *            Device instances data from all the device types
	 */
	public LoadSpecsDataEvent(ISpecDocumentation documentationData, List<DeviceInstancesData> deviceData)
	{
		this.documentationData = documentationData;
		// Wrapped read-only so receivers cannot add or remove entries. Changes the sender makes to
		// the list still show through, and a null list throws here.
		this.deviceData = Collections.unmodifiableList(deviceData);
	}

	public List<DeviceInstancesData> getDeviceData()
	{
		return deviceData;
	}

	public ISpecDocumentation getDocumentationData()
	{
		return documentationData;
	}
}
