/*
 * Validation failure that records where bad spec data sits (tab, row, column) and the message to
 * show the user.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.exception;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;

public class InvalidDataInSpecs extends GenericOlprocException {

  /**
   * Index into the list of tables that was validated, not necessarily the view's tab index; the
   * presenter maps it.
   */
  private final int tabNumber;
  private final int row;
  private final int column;
  private final String errorMessage;

  public InvalidDataInSpecs(int tabNumber, int row, int column, String errorMessage) {
    this.tabNumber = tabNumber;
    this.row = row;
    this.column = column;
    this.errorMessage = errorMessage;
  }

  public int getTabNumber() {
    return tabNumber;
  }

  public int getRow() {
    return row;
  }

  public int getColumn() {
    return column;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

}
