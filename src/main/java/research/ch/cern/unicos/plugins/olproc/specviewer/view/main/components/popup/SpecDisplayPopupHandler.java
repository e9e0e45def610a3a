/*
 * Adds nothing to SpecDisplayPopupHandlerBase. Its public constructor makes the package-private
 * base usable from outside this package.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components.popup;

import research.ch.cern.unicos.plugins.olproc.specviewer.presenter.ISpecViewerPresenterBase;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.ISpecViewerViewBase;

public class SpecDisplayPopupHandler extends SpecDisplayPopupHandlerBase {

  public SpecDisplayPopupHandler(ISpecViewerPresenterBase presenter, ISpecViewerViewBase view) {
    super(presenter, view);
  }
  
}
