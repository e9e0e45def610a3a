package research.ch.cern.unicos.plugins.olproc.common.view.components.tablebuttons;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Stand-in for the larger program's row buttons of a table: Add, Remove, Copy, Paste, Up, Down.
 */
public abstract class TableButtonsPanelBase extends JPanel {

  protected final JButton jButtonAdd = new JButton("Add");
  protected final JButton jButtonRemove = new JButton("Remove");
  protected final JButton jButtonCopy = new JButton("Copy");
  protected final JButton jButtonPaste = new JButton("Paste");
  protected final JButton jButtonUp = new JButton("Up");
  protected final JButton jButtonDown = new JButton("Down");

  protected TableButtonsPanelBase() {
    jButtonAdd.addActionListener(e -> addClicked());
    jButtonRemove.addActionListener(e -> remove());
    jButtonCopy.addActionListener(e -> copy());
    jButtonPaste.addActionListener(e -> paste());
    jButtonUp.addActionListener(e -> upClicked());
    jButtonDown.addActionListener(e -> downClicked());

    JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
    for (JButton button : new JButton[] {jButtonAdd, jButtonRemove, jButtonCopy, jButtonPaste, jButtonUp, jButtonDown}) {
      button.setEnabled(false);
      buttons.add(button);
    }
    add(buttons);
  }

  protected abstract void addClicked();

  protected abstract void remove();

  protected abstract void copy();

  protected abstract void paste();

  protected abstract void upClicked();

  protected abstract void downClicked();

  /**
   * Add needs a table, Paste also copied rows; Remove and Copy need selected rows, Up a selection
   * below the first row and Down one above the last.
   */
  public void updateButtonsStatus(JTable table, boolean copiedRowsExist) {
    int[] selectedRows = table == null ? new int[0] : table.getSelectedRows();
    boolean selected = selectedRows.length > 0;
    jButtonAdd.setEnabled(table != null);
    jButtonPaste.setEnabled(table != null && copiedRowsExist);
    jButtonRemove.setEnabled(selected);
    jButtonCopy.setEnabled(selected);
    jButtonUp.setEnabled(selected && selectedRows[0] > 0);
    jButtonDown.setEnabled(selected && selectedRows[selectedRows.length - 1] < table.getRowCount() - 1);
  }
}
