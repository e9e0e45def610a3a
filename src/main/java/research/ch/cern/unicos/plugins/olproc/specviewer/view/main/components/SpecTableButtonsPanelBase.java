/*
 * Base for the row-editing button bars. Each button hook from TableButtonsPanelBase is forwarded
 * to the spec viewer presenter along with the shared view. The three-argument updateButtonsStatus
 * applies only the table and copied-rows rules at this level and leaves the documentation flag to
 * subclasses.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components;

import research.ch.cern.unicos.plugins.olproc.common.view.components.tablebuttons.TableButtonsPanelBase;
import research.ch.cern.unicos.plugins.olproc.specviewer.presenter.ISpecViewerPresenter;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.SpecViewerView;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;

abstract class SpecTableButtonsPanelBase extends TableButtonsPanelBase {
  
  protected final transient ISpecViewerPresenter specViewerPresenter ;
  private final transient SpecViewerView specViewerView; 
  
  SpecTableButtonsPanelBase(ISpecViewerPresenter specViewerPresenter,  SpecViewerView specViewerView) {
   this.specViewerPresenter = specViewerPresenter;
   this.specViewerView = specViewerView;
  }

  protected void downClicked() {
    specViewerPresenter.downClicked(specViewerView);
  }

  protected void upClicked() {
    specViewerPresenter.upClicked(specViewerView);
  }

  protected void paste() {
    specViewerPresenter.pasteRows(specViewerView);
  }

  protected void copy() {
    // Copy is the only hook here that passes the view's selected rows to the presenter explicitly.
    specViewerPresenter.copyRows(specViewerView, specViewerView.getSelectedRows());
  }

  protected void remove() {
    specViewerPresenter.removeRows(specViewerView);
  }

  protected void addClicked() {
    specViewerPresenter.addRow(specViewerView);
  }
  
  public void updateButtonsStatus(final Table table, boolean isDocumentationSection, boolean copiedRowsExist) {   
    super.updateButtonsStatus(table, copiedRowsExist);
  }
}
