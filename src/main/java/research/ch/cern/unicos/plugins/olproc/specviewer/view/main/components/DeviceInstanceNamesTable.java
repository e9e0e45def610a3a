/*
 * Shows a read-only, single-column Swing table of device instance names, each cell carrying its
 * full text as a tooltip. The constructor and copyDeviceInstanceNamesFrom both set a model and
 * then call fit, which applies the renderer, width and row settings to the named column.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components;

import java.awt.Component;
import java.util.stream.IntStream;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;

public class DeviceInstanceNamesTable extends JTable {

  public DeviceInstanceNamesTable(final DeviceInstanceNamesTableModel tableModel) {
    super(tableModel);
    fit(tableModel.getColumnName());
  }

  private void fit(final String deviceNameColumnName) {
    setFocusable(false);
    setRowSelectionAllowed(false);
    setRowHeight(22);
    final TableColumn deviceNameColumn = getColumn(deviceNameColumnName);
    deviceNameColumn.setCellRenderer(new DefaultTableCellRenderer() {
      @Override
      public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
          final boolean hasFocus, final int row, final int column) {
        final JLabel label =
            (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The tooltip repeats the rendered text, so names wider than the 250-pixel column can
        // still be read.
        label.setToolTipText(label.getText());
        return label;
      }
    });
    deviceNameColumn.setPreferredWidth(250);
  }

  @Override
  public boolean isCellEditable(final int row, final int column) {
    return false;
  }

  public void copyDeviceInstanceNamesFrom(final Table table) {
    // Copies column 1 of every row of the given table, one name per new row; an empty table gives
    // an empty model.
    final DeviceInstanceNamesTableModel tableModel = new DeviceInstanceNamesTableModel(IntStream.range(0, table
        .getModel().getRowCount())
        .mapToObj(i -> table.getValueAt(i, 1))
        .map(s -> new String[] { s.toString() })
        .toArray(i -> new String[i][]));
    setModel(tableModel);
    // setModel rebuilds the columns from the new model, dropping the custom renderer and width, so
    // fit must run again afterwards.
    fit(tableModel.getColumnName());
  }

}
