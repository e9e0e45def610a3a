/*
 * Button-state data for the spec viewer: whether copied rows exist and the current resource name
 * and version, all passed to the parent status DTO.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.dto;

import research.ch.cern.unicos.plugins.olproc.common.dto.ButtonTableStatusDTO;
import research.ch.cern.unicos.utilities.ISpecDocumentation;

public class ButtonStatusDTO extends ButtonTableStatusDTO {

  public ButtonStatusDTO(boolean storedRowsExist, String resourcesName, String resourcesVersion, ISpecDocumentation specsDocumentation) {
    super(storedRowsExist, resourcesName, resourcesVersion);
  }
}
