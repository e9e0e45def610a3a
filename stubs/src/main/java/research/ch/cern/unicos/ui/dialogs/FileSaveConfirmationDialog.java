package research.ch.cern.unicos.ui.dialogs;

import javax.swing.JOptionPane;

/**
 * Stand-in for the larger program's question before a file is written.
 */
public class FileSaveConfirmationDialog {

  public boolean isFileSaveConfirmed(String filename) {
    return JOptionPane.showConfirmDialog(null, "Save the data into the file '" + filename + "'?", "Save",
        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
  }
}
