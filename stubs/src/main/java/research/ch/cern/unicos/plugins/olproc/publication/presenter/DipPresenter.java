package research.ch.cern.unicos.plugins.olproc.publication.presenter;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.publication.view.IDipView;

/**
 * Stand-in for the larger program's Dip publication presenter.
 */
@Named
public class DipPresenter extends PublicationPresenter<IDipView> implements IDipPresenter {
}
