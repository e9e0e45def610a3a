/*
 * Row-editing button bar used by SpecContentPanel. It applies the base button rules first and
 * then, in the documentation section, allows only adding a row.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components;

import research.ch.cern.unicos.plugins.olproc.specviewer.presenter.ISpecViewerPresenter;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.SpecViewerView;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;

class FileSpecTableButtonsPanel extends SpecTableButtonsPanelBase{
    
    FileSpecTableButtonsPanel(ISpecViewerPresenter specViewerPresenter, SpecViewerView specViewerView) {
    super(specViewerPresenter, specViewerView);
  }

  @Override
  public void updateButtonsStatus(Table table, boolean isDocumentationSection, boolean copiedRowsExist) {
    // The two-argument base rules run first so that the documentation overrides below take
    // precedence.
    super.updateButtonsStatus(table, copiedRowsExist);

    if (isDocumentationSection) {
      // In the documentation section Add is enabled only while the table's last row is selected,
      // and every other row action is disabled.
      jButtonAdd.setEnabled(table.isLastRowSelected());
      jButtonRemove.setEnabled(false);
      jButtonCopy.setEnabled(false);
      jButtonPaste.setEnabled(false);
      jButtonUp.setEnabled(false);
      jButtonDown.setEnabled(false);
    }
    repaint();
  } 
}
