package research.ch.cern.unicos.plugins.olproc.publication.view;

import java.util.List;

import research.ch.cern.unicos.plugins.olproc.common.dto.InstanceIdentifier;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.ISpecViewerViewBase;

/**
 * Stand-in for the larger program's publication view: its configurations and, per configuration,
 * the published instances, for the spec viewer whose selection it publishes.
 */
public interface IPublicationView {

  List<String> getConfigurations();

  void publish(String configuration, List<InstanceIdentifier> instances);

  /** The instances published in any configuration. */
  List<InstanceIdentifier> getPublishedInstances();

  ISpecViewerViewBase getSpecViewerView();
}
