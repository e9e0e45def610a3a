/*
 * Swing panel for choosing and loading a spec file. Its base class's clear, load, browse and
 * button-update hooks are forwarded to the spec viewer presenter together with the shared view. It
 * also registers with the view so that its two Guava @Subscribe methods can refresh the path field
 * and the button states.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components;

import com.google.common.eventbus.Subscribe;

import research.ch.cern.unicos.plugins.olproc.specviewer.presenter.ISpecViewerPresenter;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.SpecViewerView;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.SetSelectedSpecsPathEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.UpdateButtonStateEvent;
import research.ch.cern.unicos.ui.components.panels.file.FileLoadingTwoButtonPanelBase;

public class FileLoadingTwoButtonPanel extends FileLoadingTwoButtonPanelBase {

  private final transient ISpecViewerPresenter specViewerPresenter;
  private final transient SpecViewerView specViewerView;

  public FileLoadingTwoButtonPanel(final ISpecViewerPresenter specViewerPresenter, final SpecViewerView specViewerView) {
    this.specViewerPresenter = specViewerPresenter;
    this.specViewerView = specViewerView;
    // Guava delivers events to the @Subscribe handlers below only once this instance is
    // registered, so the path and button-state events depend on this call.
    specViewerView.register(this);
  }

  protected void clear() {
    specViewerPresenter.clearSpecs(specViewerView);
  }

  protected void load() {
    // Uses whatever path the field currently holds, which may have been typed in or set through
    // setSelectedSpecsPath.
    specViewerPresenter.loadSpecs(getSelectedFilePath(), specViewerView);
  }

  protected String getFileLocationTooltip() {
    return "Specify the SPEC file to be loaded or saved";
  }

  protected String getBrowseButtonTooltip() {
    return "Choose SPEC file (CTRL+B)";
  }

  protected void browse() {
    specViewerPresenter.browseForSpecs(getSelectedFilePath(), specViewerView);
  }

  protected String getLoadButtonTooltip() {
    return "Load SPEC file (CTRL+L)";
  }

  protected void updateButtonsRequested() {
    specViewerPresenter.updateButtons(specViewerView);
  }

  @Subscribe
  public void setSelectedSpecsPath(final SetSelectedSpecsPathEvent event) {
    // Lets the view push a path into the field from an event rather than from user input.
    setSelectedFilePath(event.getSelectedPath());
  }
  
  @Subscribe
  public void updateButtonsTriggered(UpdateButtonStateEvent event) { 
    // Hands off to the inherited no-argument updateButtonsTriggered, and the event's contents are
    // not read here.
    updateButtonsTriggered();
  }
}
