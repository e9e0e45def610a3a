package research.ch.cern.unicos.plugins.olproc.publication.view;

import java.util.List;

import research.ch.cern.unicos.plugins.olproc.specviewer.view.ISpecViewerViewBase;

/**
 * Stand-in for the larger program's Dip publication view.
 */
public class DipView extends PublicationView implements IDipView {

  public DipView(ISpecViewerViewBase specViewerView, List<String> configurations) {
    super(specViewerView, configurations);
  }
}
