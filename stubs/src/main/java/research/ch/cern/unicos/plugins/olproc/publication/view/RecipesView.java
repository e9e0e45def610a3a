package research.ch.cern.unicos.plugins.olproc.publication.view;

import java.util.List;

import research.ch.cern.unicos.plugins.olproc.specviewer.view.ISpecViewerViewBase;

/**
 * Stand-in for the larger program's Recipes publication view.
 */
public class RecipesView extends PublicationView implements IRecipesView {

  public RecipesView(ISpecViewerViewBase specViewerView, List<String> configurations) {
    super(specViewerView, configurations);
  }
}
