package research.ch.cern.unicos.plugins.olproc.publication.presenter;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.publication.view.IRecipesView;

/**
 * Stand-in for the larger program's Recipes publication presenter.
 */
@Named
public class RecipesPresenter extends PublicationPresenter<IRecipesView> implements IRecipesPresenter {
}
