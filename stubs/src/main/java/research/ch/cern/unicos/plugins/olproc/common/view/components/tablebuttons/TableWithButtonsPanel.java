package research.ch.cern.unicos.plugins.olproc.common.view.components.tablebuttons;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Stand-in for the larger program's panel of a table container with its row buttons beside it.
 */
public class TableWithButtonsPanel extends JPanel {

  public TableWithButtonsPanel(TableContainer<?> tableContainer, TableButtonsPanelBase buttonsPanel) {
    super(new BorderLayout());
    add(tableContainer, BorderLayout.CENTER);
    add(buttonsPanel, BorderLayout.EAST);
  }
}
