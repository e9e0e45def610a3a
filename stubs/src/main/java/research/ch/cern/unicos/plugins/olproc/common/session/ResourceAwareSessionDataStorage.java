package research.ch.cern.unicos.plugins.olproc.common.session;

import research.ch.cern.unicos.plugins.olproc.common.dto.UABResourcePackageInfo;

/**
 * Stand-in for the larger program's session: the base and current resource packages and the
 * workspace folder.
 */
public class ResourceAwareSessionDataStorage {

  private UABResourcePackageInfo baseUABResource;
  private UABResourcePackageInfo currentUABResource;
  private String workspaceDir;

  public UABResourcePackageInfo getBaseUABResource() {
    return baseUABResource;
  }

  public void setBaseUABResource(UABResourcePackageInfo baseUABResource) {
    this.baseUABResource = baseUABResource;
  }

  public UABResourcePackageInfo getCurrentUABResource() {
    return currentUABResource;
  }

  public void setCurrentUABResource(UABResourcePackageInfo currentUABResource) {
    this.currentUABResource = currentUABResource;
  }

  public void setBaseAsCurrent() {
    currentUABResource = baseUABResource;
  }

  public String getWorkspaceDir() {
    return workspaceDir;
  }

  public void setWorkspaceDir(String workspaceDir) {
    this.workspaceDir = workspaceDir;
  }
}
