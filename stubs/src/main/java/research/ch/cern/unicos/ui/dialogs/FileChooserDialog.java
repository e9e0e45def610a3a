package research.ch.cern.unicos.ui.dialogs;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for the larger program's file chooser: a cancelled choice keeps the current path.
 */
public class FileChooserDialog {

  /**
   * Starts in the current path's folder, or in the workspace when the current path has none.
   *
   * @return the chosen file's path, or the current path ("" for none) when cancelled
   */
  public String getPath(String currentPath, String workspace, String title, FileFilter filter) {
    String current = currentPath == null ? "" : currentPath;
    File currentFile = new File(current);
    File start = current.isEmpty() || currentFile.getAbsoluteFile().getParentFile() == null
        ? new File(workspace == null ? "." : workspace) : currentFile.getAbsoluteFile().getParentFile();
    JFileChooser chooser = new JFileChooser(start);
    chooser.setDialogTitle(title);
    chooser.setFileFilter(filter);
    if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
      return chooser.getSelectedFile().getPath();
    }
    return current;
  }
}
