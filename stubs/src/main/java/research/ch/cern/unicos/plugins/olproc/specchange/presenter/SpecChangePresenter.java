package research.ch.cern.unicos.plugins.olproc.specchange.presenter;

import java.util.List;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.specchange.view.ISpecChangeView;
import research.ch.cern.unicos.plugins.olproc.specchange.view.SpecChangeView;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.ISpecChange;

/**
 * Stand-in for the larger program's spec change presenter.
 */
@Named
public class SpecChangePresenter {

  /** Makes the dialog, its version starting at the spec's last spec change's version. */
  public ISpecChangeView present(IInstancesFacade instancesFacade) {
    List<ISpecChange> specChanges = instancesFacade.getProjectDocumentation().getSpecChanges();
    return new SpecChangeView(specChanges.isEmpty() ? "" : specChanges.get(specChanges.size() - 1).getVersion());
  }

  public ISpecChange getSpecChangeFromUser(ISpecChangeView view) {
    return view.showDialog();
  }
}
