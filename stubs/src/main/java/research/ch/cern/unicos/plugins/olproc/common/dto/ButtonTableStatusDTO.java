package research.ch.cern.unicos.plugins.olproc.common.dto;

/**
 * Stand-in for the larger program's state behind the table buttons.
 */
public class ButtonTableStatusDTO {

  private final boolean copiedRowsExist;

  /**
   * The resource identity is part of the status; nothing here reads it.
   */
  public ButtonTableStatusDTO(boolean copiedRowsExist, String resourcesName, String resourcesVersion) {
    this.copiedRowsExist = copiedRowsExist;
  }

  public boolean isCopiedRowsExist() {
    return copiedRowsExist;
  }
}
