package research.ch.cern.unicos.plugins.olproc.common.filter;

import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Stand-in for the larger program's file chooser filters.
 */
public final class FileNameExtensionFilters {

  public static final FileNameExtensionFilter SPEC_FILE = new FileNameExtensionFilter("Spec files (*.xlsx)", "xlsx");

  private FileNameExtensionFilters() {}
}
