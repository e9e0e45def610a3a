package research.ch.cern.unicos.plugins.olproc.publication.presenter;

import java.util.List;

import research.ch.cern.unicos.plugins.olproc.common.dto.RowsToColorDTO;
import research.ch.cern.unicos.plugins.olproc.publication.view.IPublicationView;

/**
 * Stand-in for the larger program's presenter of a publication view.
 *
 * @param <E> the publication view
 */
public interface IBasePublicationPresenter<E extends IPublicationView> {

  List<String> getConfigurations(E view, String deviceType);

  /** Publishes the instances selected in the spec viewer under the configuration. */
  void addSelectedPublications(String configuration, E view);

  List<RowsToColorDTO> getAliases(E view);
}
