package research.ch.cern.unicos.plugins.olproc.specviewer.view;

import java.awt.Cursor;
import java.util.List;

import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.utilities.ISpecDocumentation;

/**
 * Operations on the spec window used by the presenter, added to those of ISpecViewerViewBase.
 */
public interface ISpecViewerView extends ISpecViewerViewBase {

  /**
   * Sets the visibility of the spec window.
   */
  void setVisible(boolean visible);

  /**
   * Sets the cursor in the spec window.
   *
   * @param cursor
   *          to be set
   */
  void setCursor(Cursor cursor);

  /**
   * Clears the existing devices.
   */
  void clearExistingDevices();

  /**
   * Initiates the loading of the spec data.
   *
   * @param documentationData
   *          spec documentation
   * @param deviceData
   *          device data
   */
  void loadSpecsData(ISpecDocumentation documentationData, List<DeviceInstancesData> deviceData);

  /**
   * Sets the selected spec file.
   *
   * @param selectedSpecs
   *          selected SPEC resource path
   */
  void setSelectedSpecsPath(String selectedSpecs);

  /**
   * Clears the selected SPEC file
   */
  void clearSelectedFile();

  /**
   * Gets the rows of the current displayed tab from the spec window.
   *
   * @return the rows of the current tab
   */
  List<List<String>> getSelectedRows();

  /**
   * Asks the user what should be done if the same file was already selected
   *
   * @param specPath
   *          the file the user is asked about
   * @return true if the user confirmed
   */
  boolean promptUserForConfirmation(final String specPath);

  /**
   * Shows the extended menu to the user.
   */
  void showExtendedMenu();

  /**
   * Reports whether the spec window is currently shown.
   */
  boolean isVisible();

  void setTitle(String title);
}
