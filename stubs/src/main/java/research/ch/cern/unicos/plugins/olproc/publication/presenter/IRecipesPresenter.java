package research.ch.cern.unicos.plugins.olproc.publication.presenter;

import research.ch.cern.unicos.plugins.olproc.publication.view.IRecipesView;

/**
 * Stand-in for the larger program's Recipes publication presenter.
 */
public interface IRecipesPresenter extends IBasePublicationPresenter<IRecipesView> {
}
