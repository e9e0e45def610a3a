package research.ch.cern.unicos.plugins.olproc.common.service;

import java.io.File;

import javax.inject.Named;

/**
 * Stand-in for the larger program's resolver of paths in the workspace.
 */
@Named
public class WorkspacePathsResolverService {

  /** A relative file name resolves in the workspace; an absolute one stays as it is. */
  public String getFullFilePath(String workspaceDir, String filename) {
    if (workspaceDir == null || new File(filename).isAbsolute()) {
      return filename;
    }
    return new File(workspaceDir, filename).getPath();
  }
}
