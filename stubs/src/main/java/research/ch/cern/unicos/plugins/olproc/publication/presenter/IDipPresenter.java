package research.ch.cern.unicos.plugins.olproc.publication.presenter;

import research.ch.cern.unicos.plugins.olproc.publication.view.IDipView;

/**
 * Stand-in for the larger program's Dip publication presenter.
 */
public interface IDipPresenter extends IBasePublicationPresenter<IDipView> {
}
