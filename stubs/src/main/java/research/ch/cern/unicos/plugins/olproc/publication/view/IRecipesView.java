package research.ch.cern.unicos.plugins.olproc.publication.view;

/**
 * Stand-in for the larger program's Recipes publication view.
 */
public interface IRecipesView extends IPublicationView {
}
