/*
 * Holds device names in a one-column table model whose header, also returned by getColumnName,
 * lets the view find the column.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components;

import javax.swing.table.DefaultTableModel;

public class DeviceInstanceNamesTableModel extends DefaultTableModel {
  public DeviceInstanceNamesTableModel(final String[][] data) {
    super(data, new String[] { "device_name" });
  }

  public String getColumnName() {
    return "device_name";
  }
}
