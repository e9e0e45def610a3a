/*
 * Holds the optional DIP, CMW and recipes views that the spec viewer extends; each starts unset,
 * is filled by its setter, and is read back wrapped in an Optional.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.dto;

import java.util.Optional;

import research.ch.cern.unicos.plugins.olproc.publication.view.ICmwView;
import research.ch.cern.unicos.plugins.olproc.publication.view.IDipView;
import research.ch.cern.unicos.plugins.olproc.publication.view.IRecipesView;

public class DependantViews {

  private IDipView dipView;
  private ICmwView cmwView;
  private IRecipesView recipesView;

  /**
   * Empty Optional until setDipView receives a non-null view; the other two getters behave the
   * same way.
   */
  public Optional<IDipView> getDipView() {
    return Optional.ofNullable(dipView);
  }

  public void setDipView(IDipView dipView) {
    this.dipView = dipView;
  }

  public Optional<ICmwView> getCmwView() {
    return Optional.ofNullable(cmwView);
  }

  public void setCmwView(ICmwView cmwView) {
    this.cmwView = cmwView;
  }

  public Optional<IRecipesView> getRecipesView() {
    return Optional.ofNullable(recipesView);
  }

  public void setRecipesView(IRecipesView recipesView) {
    this.recipesView = recipesView;
  }

}
