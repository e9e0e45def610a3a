package research.ch.cern.unicos.plugins.olproc.publication.view;

import java.util.List;

import research.ch.cern.unicos.plugins.olproc.specviewer.view.ISpecViewerViewBase;

/**
 * Stand-in for the larger program's Cmw publication view.
 */
public class CmwView extends PublicationView implements ICmwView {

  public CmwView(ISpecViewerViewBase specViewerView, List<String> configurations) {
    super(specViewerView, configurations);
  }
}
