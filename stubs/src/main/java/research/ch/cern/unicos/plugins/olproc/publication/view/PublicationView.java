package research.ch.cern.unicos.plugins.olproc.publication.view;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import research.ch.cern.unicos.plugins.olproc.common.dto.InstanceIdentifier;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.ISpecViewerViewBase;

/**
 * Stand-in for the larger program's publication views: the configurations in memory, each with
 * its published instances.
 */
public abstract class PublicationView implements IPublicationView {

  private final ISpecViewerViewBase specViewerView;
  private final Map<String, List<InstanceIdentifier>> publications = new LinkedHashMap<>();

  protected PublicationView(ISpecViewerViewBase specViewerView, List<String> configurations) {
    this.specViewerView = specViewerView;
    configurations.forEach(configuration -> publications.put(configuration, new ArrayList<>()));
  }

  @Override
  public List<String> getConfigurations() {
    return new ArrayList<>(publications.keySet());
  }

  @Override
  public void publish(String configuration, List<InstanceIdentifier> instances) {
    publications.get(configuration).addAll(instances);
  }

  @Override
  public List<InstanceIdentifier> getPublishedInstances() {
    return publications.values().stream().flatMap(List::stream).collect(Collectors.toList());
  }

  @Override
  public ISpecViewerViewBase getSpecViewerView() {
    return specViewerView;
  }
}
