package research.ch.cern.unicos.plugins.olproc.publication.presenter;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

import research.ch.cern.unicos.plugins.olproc.common.dto.RowsToColorDTO;
import research.ch.cern.unicos.plugins.olproc.publication.view.IPublicationView;
import research.ch.cern.unicos.plugins.olproc.specviewer.presenter.SpecViewerPresenterBase;

/**
 * Stand-in for the larger program's publication presenters: publishes the instances selected in
 * the spec viewer's active table.
 *
 * @param <E> the publication view
 */
public abstract class PublicationPresenter<E extends IPublicationView> implements IBasePublicationPresenter<E> {

  @Inject
  private Provider<SpecViewerPresenterBase> specViewerPresenter;

  @Override
  public List<String> getConfigurations(E view, String deviceType) {
    return view.getConfigurations();
  }

  @Override
  public void addSelectedPublications(String configuration, E view) {
    view.publish(configuration, specViewerPresenter.get().getSelectedInstances(view.getSpecViewerView()));
  }

  @Override
  public List<RowsToColorDTO> getAliases(E view) {
    return view.getPublishedInstances().stream().map(RowsToColorDTO::new).collect(Collectors.toList());
  }
}
