package research.ch.cern.unicos.plugins.olproc.publication.presenter;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.publication.view.ICmwView;

/**
 * Stand-in for the larger program's Cmw publication presenter.
 */
@Named
public class CmwPresenter extends PublicationPresenter<ICmwView> implements ICmwPresenter {
}
