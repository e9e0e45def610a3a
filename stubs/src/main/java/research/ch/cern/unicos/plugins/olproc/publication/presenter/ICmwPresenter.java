package research.ch.cern.unicos.plugins.olproc.publication.presenter;

import research.ch.cern.unicos.plugins.olproc.publication.view.ICmwView;

/**
 * Stand-in for the larger program's Cmw publication presenter.
 */
public interface ICmwPresenter extends IBasePublicationPresenter<ICmwView> {
}
