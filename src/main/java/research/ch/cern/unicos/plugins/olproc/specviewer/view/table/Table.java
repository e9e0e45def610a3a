package research.ch.cern.unicos.plugins.olproc.specviewer.view.table;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import research.ch.cern.unicos.plugins.olproc.common.dto.TableDataStorage;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeaderRow;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeaderRowEntry;

/**
 * A spec table: one column per header entry, an optional leading "#" index column, rows of
 * strings, marked rows, hidden columns and undo/redo of cell edits.
 */
public class Table extends JTable implements TableDataStorage {

  private static final String INDEX_COLUMN_PATH = "#";

  private final List<TableHeaderRowEntry> headerEntries = new ArrayList<>();
  /** Model cells (x: column, y: row) that cannot be edited. */
  private final Set<Point> nonEditableCells = new HashSet<>();
  /** Minimum and preferred widths of the hidden columns, by model column. */
  private final Map<Integer, int[]> hiddenColumnWidths = new HashMap<>();
  private final List<JTextField> columnTextFields = new ArrayList<>();
  private final UndoManager undoManager = new UndoManager();
  private final Action undoAction = new AbstractAction("Undo") {
    @Override
    public void actionPerformed(ActionEvent e) {
      stopEditing();
      undoManager.undo();
      updateUndoActions();
    }
  };
  private final Action redoAction = new AbstractAction("Redo") {
    @Override
    public void actionPerformed(ActionEvent e) {
      stopEditing();
      undoManager.redo();
      updateUndoActions();
    }
  };

  public Table() {
    setModel(new SpecTableModel());
    updateUndoActions();
    getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_DOWN_MASK), "undo");
    getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_DOWN_MASK), "redo");
    getActionMap().put("undo", undoAction);
    getActionMap().put("redo", redoAction);
  }

  @Override
  protected JTableHeader createDefaultTableHeader() {
    return new GroupableTableHeader(columnModel);
  }

  /**
   * Makes one column per entry of the header's final row, named and coloured after it.
   */
  public void setColumns(TableHeaderRow tableColumns) {
    headerEntries.clear();
    headerEntries.addAll(tableColumns.getRowEntries());
    getModel().setColumnIdentifiers(headerEntries.stream().map(e -> e.getAttributeName().getName()).toArray());
    for (int i = 0; i < headerEntries.size(); i++) {
      TableHeaderRowEntry entry = headerEntries.get(i);
      TableColumn column = getColumnModel().getColumn(i);
      column.setPreferredWidth(entry.getColumnWidth());
      column.setHeaderRenderer(new GroupableTableHeader.HeaderCellRenderer(entry.getForeground(),
          entry.getBackground(), entry.getToolTipText()));
    }
  }

  @Override
  public DefaultTableModel getModel() {
    return (DefaultTableModel) super.getModel();
  }

  public boolean hasIndexColumn() {
    return !headerEntries.isEmpty() && INDEX_COLUMN_PATH.equals(headerEntries.get(0).getAttributeName().getSpecsPath());
  }

  /** The full specs path of the column's attribute, or the column name in a table without entries. */
  @Override
  public String getHeader(int column) {
    return column < headerEntries.size() ? headerEntries.get(column).getAttributeName().getSpecsPath()
        : getColumnName(column);
  }

  public boolean getRequired(int column) {
    return column < headerEntries.size() && headerEntries.get(column).isRequired();
  }

  public List<String> getEnumerationValue(int column) {
    return column < headerEntries.size() ? headerEntries.get(column).getEnumValues() : Collections.emptyList();
  }

  public void addNewRow(String[] row) {
    getModel().addRow(row);
  }

  /** Empty cells read as "". */
  @Override
  public Object getValueAt(int row, int column) {
    Object value = super.getValueAt(row, column);
    return value == null ? "" : value;
  }

  /** Every row as strings, in the order shown, the index included. */
  @Override
  public List<List<String>> getAllRows() {
    List<List<String>> rows = new ArrayList<>();
    for (int row = 0; row < getRowCount(); row++) {
      rows.add(getRowContents(row, 0));
    }
    return rows;
  }

  /** Strips the index from rows read by getAllRows. */
  @Override
  public void removeMetadata(List<List<String>> rows) {
    if (hasIndexColumn()) {
      rows.forEach(row -> row.remove(0));
    }
  }

  /** The selected rows as strings, without the index. */
  @Override
  public List<List<String>> getSelectedRowsContents() {
    List<List<String>> rows = new ArrayList<>();
    for (int row : getSelectedRows()) {
      rows.add(getRowContents(row, hasIndexColumn() ? 1 : 0));
    }
    return rows;
  }

  private List<String> getRowContents(int row, int firstColumn) {
    List<String> contents = new ArrayList<>();
    for (int column = firstColumn; column < getColumnCount(); column++) {
      contents.add(getValueAt(row, column).toString());
    }
    return contents;
  }

  /** Sets whether the cells from (row1, column1) to (row2, column2), both included, can be edited. */
  public void setCellsEditable(int row1, int column1, int row2, int column2, boolean editable) {
    for (int row = row1; row <= row2; row++) {
      for (int column = column1; column <= column2; column++) {
        if (editable) {
          nonEditableCells.remove(new Point(column, row));
        } else {
          nonEditableCells.add(new Point(column, row));
        }
      }
    }
  }

  /** The index and the cells set so cannot be edited. */
  @Override
  public boolean isCellEditable(int row, int column) {
    int modelColumn = convertColumnIndexToModel(column);
    return !(hasIndexColumn() && modelColumn == 0)
        && !nonEditableCells.contains(new Point(modelColumn, convertRowIndexToModel(row)))
        && super.isCellEditable(row, column);
  }

  public boolean isLastRowSelected() {
    return getRowCount() > 0 && getSelectionModel().isSelectedIndex(getRowCount() - 1);
  }

  /** Whether the rows are shown in the order of their index. */
  public boolean isSortedByOriginalSortingOrder() {
    for (int row = 1; hasIndexColumn() && row < getRowCount(); row++) {
      if (getValueAt(row - 1, 0).toString().compareTo(getValueAt(row, 0).toString()) > 0) {
        return false;
      }
    }
    return true;
  }

  public void hideNonRequiredColumns() {
    for (int column = 0; column < headerEntries.size(); column++) {
      if (!getRequired(column)) {
        hideColumn(column);
      }
    }
  }

  public void hideEmptyColumns() {
    List<List<String>> rows = getAllRows();
    for (int column = 0; column < getColumnCount(); column++) {
      int col = column;
      if (rows.stream().allMatch(row -> row.get(col).isEmpty())) {
        hideColumn(column);
      }
    }
  }

  private void hideColumn(int column) {
    TableColumn tableColumn = getColumnModel().getColumn(column);
    hiddenColumnWidths.putIfAbsent(column, new int[] {tableColumn.getMinWidth(), tableColumn.getPreferredWidth()});
    tableColumn.setMinWidth(0);
    tableColumn.setMaxWidth(0);
    tableColumn.setPreferredWidth(0);
  }

  /** Shows every column again, at least as wide as its header entry. */
  public void adjustColumns() {
    for (int column = 0; column < getColumnCount(); column++) {
      TableColumn tableColumn = getColumnModel().getColumn(column);
      int[] widths = hiddenColumnWidths.remove(column);
      tableColumn.setMaxWidth(Integer.MAX_VALUE);
      if (widths != null) {
        tableColumn.setMinWidth(widths[0]);
        tableColumn.setPreferredWidth(widths[1]);
      }
      if (column < headerEntries.size()) {
        tableColumn.setPreferredWidth(Math.max(tableColumn.getMinWidth(), headerEntries.get(column).getColumnWidth()));
      }
    }
    getTableHeader().resizeAndRepaint();
  }

  /** Marks the rows whose name, the first column after the index, is the name. */
  public void colorRow(String name) {
    for (int row = 0; row < getRowCount(); row++) {
      if (getValueAt(row, hasIndexColumn() ? 1 : 0).toString().equals(name)) {
        getColorRenderer().markRow(row);
      }
    }
  }

  public void decolorRows() {
    getColorRenderer().clearMarkedRows();
    repaint();
  }

  private OlprocCellChangeColorRenderer getColorRenderer() {
    return (OlprocCellChangeColorRenderer) getDefaultRenderer(Object.class);
  }

  public Action getUndoAction() {
    return undoAction;
  }

  public Action getRedoAction() {
    return redoAction;
  }

  /** The popup shows over the table and over the text fields of its cells. */
  public void setPopup(JPopupMenu popup) {
    setComponentPopupMenu(popup);
    columnTextFields.forEach(textField -> textField.setComponentPopupMenu(popup));
  }

  /** Registers the text field that edits the column's cells. */
  public void addColumnTextField(int column, JTextField textField) {
    textField.setComponentPopupMenu(getComponentPopupMenu());
    columnTextFields.add(textField);
  }

  /** Records each edit of a cell's value for undo. */
  @Override
  public void setValueAt(Object value, int row, int column) {
    int modelRow = convertRowIndexToModel(row);
    int modelColumn = convertColumnIndexToModel(column);
    Object oldValue = getModel().getValueAt(modelRow, modelColumn);
    if (!Objects.equals(oldValue == null ? "" : oldValue.toString(), value == null ? "" : value.toString())) {
      undoManager.addEdit(new CellEdit(getModel().getDataVector().get(modelRow), modelColumn, oldValue, value));
      getModel().setValueAt(value, modelRow, modelColumn);
      updateUndoActions();
    }
  }

  private void stopEditing() {
    if (isEditing()) {
      getCellEditor().cancelCellEditing();
    }
  }

  private void updateUndoActions() {
    undoAction.setEnabled(undoManager.canUndo());
    redoAction.setEnabled(undoManager.canRedo());
  }

  /**
   * An edit of one cell. It follows its row when rows move, and cannot be undone once the row is
   * removed.
   */
  private class CellEdit extends AbstractUndoableEdit {

    private final Vector<?> row;
    private final int column;
    private final Object oldValue;
    private final Object newValue;

    CellEdit(Vector<?> row, int column, Object oldValue, Object newValue) {
      this.row = row;
      this.column = column;
      this.oldValue = oldValue;
      this.newValue = newValue;
    }

    @Override
    public void undo() {
      super.undo();
      setCell(oldValue);
    }

    @Override
    public void redo() {
      super.redo();
      setCell(newValue);
    }

    private void setCell(Object value) {
      Vector<Vector> rows = getModel().getDataVector();
      for (int i = 0; i < rows.size(); i++) {
        if (rows.get(i) == row) {
          getModel().setValueAt(value, i, column);
          return;
        }
      }
      throw new CannotUndoException();
    }
  }

  /**
   * In a table with an index column, a row added without its index (as copied rows are) or with an
   * empty one gets the next index, so it sorts last.
   */
  private class SpecTableModel extends DefaultTableModel {

    @Override
    @SuppressWarnings("unchecked")
    public void insertRow(int row, Vector rowData) {
      if (hasIndexColumn()) {
        if (rowData.size() < getColumnCount()) {
          rowData.add(0, "");
        }
        if (rowData.get(0) == null || rowData.get(0).toString().isEmpty()) {
          rowData.set(0, IndexColumn.getFormattedValue(getNextIndex()));
        }
      }
      super.insertRow(row, rowData);
    }

    private int getNextIndex() {
      int next = 0;
      for (int row = 0; row < getRowCount(); row++) {
        next = Math.max(next, Integer.parseInt(getValueAt(row, 0).toString()) + 1);
      }
      return next;
    }
  }
}
