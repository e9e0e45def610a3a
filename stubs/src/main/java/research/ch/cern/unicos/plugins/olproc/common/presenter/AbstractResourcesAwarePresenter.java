package research.ch.cern.unicos.plugins.olproc.common.presenter;

import research.ch.cern.unicos.plugins.olproc.common.session.ResourceAwareSessionDataStorage;

/**
 * Stand-in for the larger program's presenter that works on a session's resource packages.
 */
public abstract class AbstractResourcesAwarePresenter {

  protected abstract ResourceAwareSessionDataStorage getSessionStorage();
}
