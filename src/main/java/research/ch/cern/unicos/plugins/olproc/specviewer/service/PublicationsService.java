package research.ch.cern.unicos.plugins.olproc.specviewer.service;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.dto.RowsToColorDTO;
import research.ch.cern.unicos.plugins.olproc.publication.presenter.IBasePublicationPresenter;
import research.ch.cern.unicos.plugins.olproc.publication.presenter.ICmwPresenter;
import research.ch.cern.unicos.plugins.olproc.publication.presenter.IDipPresenter;
import research.ch.cern.unicos.plugins.olproc.publication.presenter.IRecipesPresenter;
import research.ch.cern.unicos.plugins.olproc.publication.view.ICmwView;
import research.ch.cern.unicos.plugins.olproc.publication.view.IDipView;
import research.ch.cern.unicos.plugins.olproc.publication.view.IPublicationView;
import research.ch.cern.unicos.plugins.olproc.publication.view.IRecipesView;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DependantViews;
import research.ch.cern.unicos.plugins.olproc.specviewer.session.SpecViewerSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.ISpecViewerViewBase;

/**
 * A service class that wraps the calls to the IPublicationPresenters.
 */
@Named
public class PublicationsService {
  
  protected final IDipPresenter dipPresenter;
  protected final ICmwPresenter cmwPresenter;
  protected final IRecipesPresenter recipesPresenter;
  /**
   * Dependent views are read from this session storage, not from the view passed to each method.
   */
  private final SpecViewerSessionDataStorage sessionDataStorage;
  
  @Inject
  protected PublicationsService(IDipPresenter dipPresenter, ICmwPresenter cmwPresenter,
      IRecipesPresenter recipesPresenter, SpecViewerSessionDataStorage sessionDataStorage) {
    this.dipPresenter = dipPresenter;
    this.cmwPresenter = cmwPresenter;
    this.recipesPresenter = recipesPresenter;
    this.sessionDataStorage = sessionDataStorage;
  }
  
  /** 
   * Get the aliases published within DIP.
   * 
   * @param view The view to be used as a dependent view for DIP.
   * 
   * @return The list of published aliases.
   */
  public List<RowsToColorDTO> getDipAliases(ISpecViewerViewBase view) {
    // The view is fetched only when needed. If the session has no DIP view, the result is an empty
    // list.
    return getAliases(dipPresenter, () -> getDependantViews(view).getDipView());
  }

  /**
   * Get the aliases published within CMW.
   * 
   * @param view The view to be used as a dependent view for CMW.
   * 
   * @return The list of published aliases.
   */
  public List<RowsToColorDTO> getCmwAliases(ISpecViewerViewBase view) {
    return getAliases(cmwPresenter, () -> getDependantViews(view).getCmwView());
  }
  
  /**
   * Get the aliases published within Recipes.
   * 
   * @param view The view to be used as a dependent view for recipes.
   * 
   * @return The list of published aliases.
   */
  public List<RowsToColorDTO> getRecipesAliases(ISpecViewerViewBase view) {
    return getAliases(recipesPresenter, () -> getDependantViews(view).getRecipesView());
  }
  
  /**
   * Returns the dipView taken from the cache.
   *
   * @param specTemplateView the view to be used as a dependent view.
   * @return the instance of the views service corresponding to dip {@link Optional}.
   */
  public Optional<IDipView> getDipView(ISpecViewerViewBase specTemplateView) {
    // An empty Optional means no DIP view is held in the session's DependantViews.
    return getDependantView(specTemplateView, DependantViews::getDipView, dipPresenter, DependantViews::setDipView);
  }

  /**
   * Returns the cmwView taken from the cache.
   *
   * @param specTemplateView the view to be used as a dependent view.
   * @return the instance of the views service corresponding to CMW {@link Optional}.
   */
  public Optional<ICmwView> getCmwView(ISpecViewerViewBase specTemplateView) {
    return getDependantView(specTemplateView, DependantViews::getCmwView, cmwPresenter, DependantViews::setCmwView);
  }
  
  /**
   * Returns the recipesView taken from the cache.
   *
   * @param specTemplateView the view to be used as a dependent view.
   * @return the instance of the views service corresponding to recipes {@link Optional}.
   */
  public Optional<IRecipesView> getRecipesView(ISpecViewerViewBase specTemplateView) {
    return getDependantView(specTemplateView, DependantViews::getRecipesView, recipesPresenter,
        DependantViews::setRecipesView);
  }
  
  /**
   * The type E ties the cached view to the presenter that handles it. The result is whatever the
   * getter returns from the current DependantViews.
   */
  protected <E extends IPublicationView> Optional<E> getDependantView(ISpecViewerViewBase specTemplateView, 
                                                                      Function<DependantViews, Optional<E>> getViewFromCache,
                                                                      IBasePublicationPresenter<E> presenter,
                                                                      BiConsumer<DependantViews, E> storeInCache) {
    
    DependantViews dependantViews = getDependantViews(specTemplateView);
    
    return getViewFromCache.apply(dependantViews);
  }
  
  /**
   * Adds the selected instances to the DIP publication interface.
   *
   * @param view the view to use in order to retrieve the selection
   * @param config the configuration passed to the presenter
   */
  public void addSelectedInstancesToDip(ISpecViewerViewBase view, String config) {
    // If no DIP view is available, nothing is added and no error is raised.
    getDipView(view).ifPresent(dipView -> dipPresenter.addSelectedPublications(config,
                                                                               dipView));
  }

  /**
   * Adds the selected instances to the CMW publication interface.
   *
   * @param view the view to use in order to retrieve the selection
   * @param config the configuration passed to the presenter
   */
  public void addSelectedInstancesToCmw(ISpecViewerViewBase view, String config) {
    getCmwView(view).ifPresent(cmwView -> cmwPresenter.addSelectedPublications(config,
                                                                               cmwView));
  }
  
  /**
   * Adds the selected instances to the recipes publications interface.
   *
   * @param view the view to use in order to retrieve the selection
   * @param config the configuration passed to the presenter
   */
  public void addSelectedInstancesToRecipes(ISpecViewerViewBase view, String config) {
    getRecipesView(view).ifPresent(recipesView -> recipesPresenter.addSelectedPublications(config,
                                                                                           recipesView));
  }
  
  /** 
   * Get the configurations for a device type from DIP.
   * 
   * @param view The view to be used as a dependent view for DIP.
   * @param selectedDeviceType The device type for which the configurations shall be retrieved.
   * 
   * @return The list of available configurations.
   */
  public List<String> getDipConfigurations(ISpecViewerViewBase view, String selectedDeviceType) {
    // Returns an empty list when there is no DIP view, without asking the presenter.
    return getConfigurations(dipPresenter, () -> getDependantViews(view).getDipView(), selectedDeviceType);
  }
  
  /** 
   * Get the configurations for a device type from CMW.
   * 
   * @param view The view to be used as a dependent view for CMW.
   * @param selectedDeviceType The device type for which the configurations shall be retrieved.
   * 
   * @return The list of available configurations.
   */
  public List<String> getCmwConfigurations(ISpecViewerViewBase view, String selectedDeviceType) {
    return getConfigurations(cmwPresenter, () -> getDependantViews(view).getCmwView(), selectedDeviceType);
  }
  
  /** 
   * Get the configurations for a device type from recipes.
   * 
   * @param view The view to be used as a dependent view for recipes.
   * @param selectedDeviceType The device type for which the configurations shall be retrieved.
   * 
   * @return The list of available configurations.
   */
  public List<String> getRecipesConfigurations(ISpecViewerViewBase view, String selectedDeviceType) {
    return getConfigurations(recipesPresenter, () -> getDependantViews(view).getRecipesView(), selectedDeviceType);
  }
  
  /**
   * The presenter is consulted only when a view is present. Otherwise the shared immutable empty
   * list is returned, so callers must not add to it.
   */
  private <E extends IPublicationView> List<String> getConfigurations(IBasePublicationPresenter<E> presenter,
                                                                      Supplier<Optional<E>> viewSupplier,
                                                                      String selectedDeviceType) {
    Optional<E> maybeView = viewSupplier.get();
    return maybeView.map(v -> presenter.getConfigurations(v, selectedDeviceType))
        .orElse(Collections.emptyList());
  }
  
  /**
   * Same contract as getConfigurations: with no view, the result is an immutable empty list.
   */
  private <E extends IPublicationView> List<RowsToColorDTO> getAliases(IBasePublicationPresenter<E> presenter,
                                                                       Supplier<Optional<E>> viewProvider) {
    Optional<E> maybeView = viewProvider.get();
    return maybeView.map(presenter::getAliases).orElse(Collections.emptyList());
  }
  
  /**
   * The base version ignores the argument, so every spec viewer view shares the session's
   * DependantViews. Subclasses can override this to choose views per spec view.
   */
  protected DependantViews getDependantViews(ISpecViewerViewBase specViewerView) {
    return sessionDataStorage.getDependantViews();
  }
}
