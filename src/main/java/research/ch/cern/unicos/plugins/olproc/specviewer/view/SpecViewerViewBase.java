package research.ch.cern.unicos.plugins.olproc.specviewer.view;

import java.awt.event.ActionEvent;

import research.ch.cern.unicos.plugins.olproc.common.filter.FileNameExtensionFilters;
import research.ch.cern.unicos.plugins.olproc.common.view.ASwingView;
import research.ch.cern.unicos.plugins.olproc.common.view.dialogs.SearchDialog;
import research.ch.cern.unicos.plugins.olproc.common.view.events.search.ConfirmLoopEvent;
import research.ch.cern.unicos.plugins.olproc.common.view.events.table.AddEmptyRowEvent;
import research.ch.cern.unicos.plugins.olproc.common.view.events.table.MoveRowsDownEvent;
import research.ch.cern.unicos.plugins.olproc.common.view.events.table.MoveRowsUpEvent;
import research.ch.cern.unicos.plugins.olproc.common.view.events.table.RemoveSelectedRowsEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.SearchDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.DeselectMarkedRowsEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.GoToSheetEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.HideEmptyColumnsEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.HideNonRequiredColumnsEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.RedoEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.SetSelectedRowEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.ShowAllColumns;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.UndoEvent;
import research.ch.cern.unicos.ui.dialogs.FileChooserDialog;

/**
 * Turns table, column, undo and navigation actions into posted events, and owns the search dialog
 * and the spec file chooser.
 */
public abstract class SpecViewerViewBase extends ASwingView implements ISpecViewerViewBase {

  /**
   * Search dialog.
   */
  private final SearchDialog searchDialog;

  /**
   * Custom file chooser dialog.
   */
  private final FileChooserDialog fileChooserDialog = new FileChooserDialog();

  protected SpecViewerViewBase() {
    // The anonymous dialog calls back into this view. Those callbacks reach subclass methods that
    // use subclass fields, which are set only after this constructor returns.
    searchDialog = new SearchDialog() {
      @Override
      protected void okClicked(final String value, final boolean regexp) {
        SpecViewerViewBase.this.searchOkClicked(value, regexp);
      }

      @Override
      protected void loopSearch() {
        // Looping the search restarts selection at tab 0, column 0, row 0.
        SpecViewerViewBase.this.setSelectedRowInSpec(0, 0, 0);
      }
    };

    // Registration happens in the base constructor, before any subclass field is initialised.
    register(searchDialog);
  }

  protected abstract void searchOkClicked(String value, boolean regexp);

  protected abstract SearchDTO getSearchParameters();

  /**
   * Adds an empty row to the table.
   */
  @Override
  public void addEmptyRow() {
    post(new AddEmptyRowEvent());
  }

  /**
   * Removes the selected row in the table.
   */
  @Override
  public void removeSelectedRow() {
    post(new RemoveSelectedRowsEvent());
  }

  /**
   * Moves the selected rows up.
   */
  @Override
  public void moveRowsUp() {
    post(new MoveRowsUpEvent());
  }

  /**
   * Moves the selected rows down.
   */
  @Override
  public void moveRowsDown() {
    post(new MoveRowsDownEvent());
  }

  /**
   * Hides the columns that are not required.
   */
  @Override
  public void hideNonRequiredColumns() {
    post(new HideNonRequiredColumnsEvent());
  }

  /**
   * Hides the columns that only contain empty fields.
   */
  @Override
  public void hideEmptyColumns() {
    post(new HideEmptyColumnsEvent());
  }

  /**
   * Shows all columns in the table.
   */
  @Override
  public void showAllColumns() {
    post(new ShowAllColumns());
  }

  /**
   * Goes to a corresponding sheet in the table.
   *
   * @param tabName
   *          the corresponding table name
   */
  @Override
  public void goToSheet(final String tabName) {
    post(new GoToSheetEvent(tabName));
  }

  /**
   * Removes any marking of rows in the table.
   */
  @Override
  public void deselectMarkedRows() {
    post(new DeselectMarkedRowsEvent());
  }

  /**
   * Undoes the latest modification to the data.
   *
   * @param evt
   *          unprocessed event
   */
  @Override
  public void undo(final ActionEvent evt) {
    // The raw action event is passed on unchanged.
    post(new UndoEvent(evt));
  }

  /**
   * Redoes the latest undo operation to the data.
   *
   * @param evt
   *          unprocessed event
   */
  @Override
  public void redo(final ActionEvent evt) {
    post(new RedoEvent(evt));
  }

  /**
   * Selects a row in a specified table.
   *
   * @param tabNumber
   *          the number of the tab where the row to be selected resides
   * @param column
   *          the column to select
   * @param row
   *          the row to select
   */
  @Override
  public void setSelectedRowInSpec(final int tabNumber, final int column, final int row) {
    // Arguments keep the order tab, column, row, which differs from the usual row-then-column
    // order.
    post(new SetSelectedRowEvent(tabNumber, column, row));
  }

  /**
   * Displays the dialog for inputting the search text.
   *
   * @param lastValue
   *          - the last search value
   */
  @Override
  public void showSearchInputTextDialog(final String lastValue, final boolean regexp) {
    // Shown directly rather than through an event, unlike most actions here.
    searchDialog.displayDialog(lastValue, regexp);
  }

  /**
   * Displays the loop confirmation dialog.
   *
   * @param textToFind
   *          value to find
   */
  @Override
  public void confirmSearchLoop(final String textToFind, final boolean regexp) {
    // Only posts an event and returns nothing; any answer comes back through whoever handles it.
    post(new ConfirmLoopEvent(textToFind, regexp));
  }

  /**
   * Browses the specs.
   */
  @Override
  public String showSpecBrowseDialog(final String workspace, final String currentPath) {
    // The file chooser takes the current path before the workspace, the reverse of this method's
    // order, and lists only SPEC files.
    return fileChooserDialog.getPath(currentPath, workspace, "Choose the selected SPEC file",
        FileNameExtensionFilters.SPEC_FILE);
  }


}
