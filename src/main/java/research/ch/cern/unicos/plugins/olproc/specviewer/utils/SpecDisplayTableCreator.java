package research.ch.cern.unicos.plugins.olproc.specviewer.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableColumnModel;

import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableColumnDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeader;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeaderRow;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeaderRowEntry;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.ColumnGroup;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.GroupableTableHeader;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.OlprocCellChangeColorRenderer;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.SpecDeviceSection;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.SpecDocumentationSection;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.event.TableColumnResizeAdaptor;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.renderer.NonEditableCellRenderer;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.renderer.SortingColumnCellRenderer;
import research.ch.cern.unicos.utilities.ISpecDocumentation;

/**
 * Component responsible for providing the SpecViewer data wrapped into container objects.
 */
public class SpecDisplayTableCreator {

  /**
   * Creates a spec documentation section containing a table with the spec documentation content.
   *
   * @param specDocumentation
   *          spec documents
   * @return the spec documentation section containing the table with the spec documents
   */
  public SpecDocumentationSection createSpecDocumentationSection(
      final ISpecDocumentation specDocumentation) {
    final SpecDocumentationSection specDocsSection = new SpecDocumentationSection();
    final Table table = new Table();

    table.setDefaultRenderer(Object.class, new NonEditableCellRenderer());
    table.setRowHeight(22);
    // Auto-creating the sorter is what makes getRowSorter non-null for the listener registered
    // next.
    table.setAutoCreateRowSorter(true);

    // Marks are dropped whenever the sort changes, because the rows shown at each position move.
    table.getRowSorter().addRowSorterListener(e -> {
      final OlprocCellChangeColorRenderer cellRenderer =
          (OlprocCellChangeColorRenderer) table
              .getDefaultRenderer(Object.class);

      cellRenderer.clearMarkedRows();
    });

    // The documentation table always has five columns; the model starts with no rows.
    table.getModel().setColumnCount(5);

    // The same adaptor handles both clicks and drags, so it is registered as both kinds of
    // listener.
    final TableColumnResizeAdaptor tcResizeAdapter = new TableColumnResizeAdaptor(table);
    table.addMouseListener(tcResizeAdapter);
    table.addMouseMotionListener(tcResizeAdapter);

    specDocsSection.setTable(table);

    specDocsSection.setViewportView(table);

    return specDocsSection;
  }

  /**
   * Creates the spec table with the content wrapped inside the deviceInstanceData.
   *
   * @param deviceData
   *          given device instances data
   * @return the spec section devices container
   */
  public SpecDeviceSection createSpecSection(final DeviceInstancesData deviceData) {
    final SpecDeviceSection specDeviceSection = new SpecDeviceSection();
    final Table table = new Table();
    // The final header row defines the leaf columns; its entries are looked up by column position
    // further down.
    final TableHeaderRow tableColumns = deviceData.getTableHeader().getFinalRow();

    table.setDefaultRenderer(Object.class, new OlprocCellChangeColorRenderer());
    // Columns must exist before the sorter is created and before columns 0 and 1 are looked up
    // below.
    table.setColumns(tableColumns);
    // With auto-resize off, the widths set below are kept and the table scrolls sideways instead
    // of squeezing columns.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setRowHeight(22);
    table.setAutoCreateRowSorter(true);

    table.getRowSorter().addRowSorterListener(e -> {
      final OlprocCellChangeColorRenderer cellRenderer =
          (OlprocCellChangeColorRenderer) table
              .getDefaultRenderer(Object.class);

      cellRenderer.clearMarkedRows();
    });

    // Column 0 is the index column: the initial ascending sort on it shows rows in index order,
    // and column 1, the first data column, is held at 350 pixels or wider.
    if (table.hasIndexColumn()) {
      table.getRowSorter()
          .setSortKeys(Arrays.asList(new RowSorter.SortKey(0, SortOrder.ASCENDING)));
      table.getColumnModel().getColumn(0).setCellRenderer(new SortingColumnCellRenderer());
      table.getColumnModel().getColumn(1).setMinWidth(350);
      table.getColumnModel().getColumn(1).setWidth(350);
      table.getColumnModel().getColumn(1).setPreferredWidth(350);
    }

    specDeviceSection.setTable(table);

    specDeviceSection.setViewportView(table);

    // Both steps read final-row entries by column index, so the final row needs at least as many
    // entries as the table has columns.
    setupEnumerations(deviceData.getTableHeader(), table);
    setupHeaderColumns(deviceData.getTableHeader(), table);

    return specDeviceSection;
  }

  /**
   * Sets the header columns to be joined so they can be managed as a group of columns
   *
   * @param tableHeader
   *          the table header container
   * @param table
   *          the table to join header columns
   */
  private void setupHeaderColumns(final TableHeader tableHeader, final Table table) {
    final TableColumnModel tableColumnModel = table.getColumnModel();
    List<TableColumnDTO> previousLevelColumns = new ArrayList<>();

    // One leaf per model column, paired with the final-row entry at the same position.
    for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
      previousLevelColumns.add(new TableColumnDTO(tableColumnModel.getColumn(i),
          tableHeader.getFinalRow().getRowEntries().get(i)));
    }

    final List<TableHeaderRow> tableHeaderRows = new ArrayList<>(tableHeader.getHeaderRows());
    // Header rows are walked from the last to the first, so each row groups the columns produced
    // by the row after it.
    Collections.reverse(tableHeaderRows);

    for (final TableHeaderRow tableHeaderRow : tableHeaderRows) {
      previousLevelColumns = joinConsecutiveHeaderRows(previousLevelColumns, tableHeaderRow);
    }

    final GroupableTableHeader tableHeaderView =
        (GroupableTableHeader) table.getTableHeader();

    // After the loop, the list holds the groups of the first header row; only these roots are
    // added, and lower groups are reached through them.
    for (final TableColumnDTO columnDTO : previousLevelColumns) {
      addGroupToTableHeader(tableHeaderView, (ColumnGroup) columnDTO.getTableColumn());
    }

    tableHeaderView.setHeaderSize(tableHeader.getHeaderSize());
  }

  /**
   * Returns the list of the current level columns which will be the header groups for the following
   * row
   *
   * @param previousLevelColumns
   *          the previous level columns
   * @param tableHeaderRow
   *          the current level columns
   * @return the current level columns
   */
  private List<TableColumnDTO> joinConsecutiveHeaderRows(
      final List<TableColumnDTO> previousLevelColumns, final TableHeaderRow tableHeaderRow) {
    final List<TableColumnDTO> currentLevelColumns = new ArrayList<>();
    // Position in the row below; it only moves forward, so each child is taken by exactly one
    // entry, in left-to-right order.
    int lastJoinedColumnIndex = 0;

    for (final TableHeaderRowEntry tableHeaderRowEntry : tableHeaderRow.getRowEntries()) {
      final ColumnGroup columnGroup =
          new ColumnGroup(tableHeaderRowEntry.getAttributeName(),
              Optional.of(tableHeaderRowEntry.getForeground()),
              Optional.of(tableHeaderRowEntry.getBackground()));

      currentLevelColumns.add(new TableColumnDTO(columnGroup, tableHeaderRowEntry));

      lastJoinedColumnIndex = joinNeighbourGroups(tableHeaderRowEntry, columnGroup,
          previousLevelColumns, lastJoinedColumnIndex);
    }

    return currentLevelColumns;
  }

  /**
   * Adds a group to the table header view to be joined.
   *
   * @param tableHeaderView
   *          the table header
   * @param columnGroup
   *          the column group
   */
  private void addGroupToTableHeader(
      final GroupableTableHeader tableHeaderView, final ColumnGroup columnGroup) {
    tableHeaderView.addColumnGroup(columnGroup);
  }

  /**
   * Joins neighbour columns with column groups composed by neighbour direct children from the
   * previous row and return the last index from the previous row joined
   *
   * @param tableHeaderRowEntry
   *          the table header row entry
   * @param columnGroup
   *          the column group
   * @param previousLevelColumns
   *          the previous level columns
   * @param lastJoinedColumnIndex
   *          the last joined column index
   * @return the last joined column index
   */
  private int joinNeighbourGroups(
      final TableHeaderRowEntry tableHeaderRowEntry, final ColumnGroup columnGroup,
      final List<TableColumnDTO> previousLevelColumns, final int lastJoinedColumnIndex) {
    // Takes children from lastJoinedColumnIndex on until their summed widths reach the entry's
    // width. Example: width 3 with child widths 1, 2 from index 4 takes indexes 4 and 5 and
    // returns 6; child widths 2, 2 overshoot to 4 and both are taken. A width of 0 or less takes
    // none; running out of children throws IndexOutOfBoundsException.
    int joinedColumns = 0;
    int joinedColumnIndex = lastJoinedColumnIndex;
    final int currentColumnWidth = tableHeaderRowEntry.getColumnWidth();
    while (joinedColumns < currentColumnWidth) {
      columnGroup.add(previousLevelColumns.get(joinedColumnIndex).getTableColumn());
      joinedColumns +=
          previousLevelColumns.get(joinedColumnIndex).getTableHeaderRowEntry().getColumnWidth();

      joinedColumnIndex++;
    }

    // First child not yet joined, where the next entry of this row starts.
    return joinedColumnIndex;
  }

  /**
   * Sets the enumeration list to the table cells.
   *
   * @param tableHeader
   *          given table header
   * @param table
   *          given table
   */
  private void setupEnumerations(final TableHeader tableHeader, final Table table) {
    final TableColumnModel tableColumnModel = table.getColumnModel();

    for (int columnIndex = 0; columnIndex < tableColumnModel
        .getColumnCount(); columnIndex++) {
      final List<String> enumerationValueList =
          tableHeader.getFinalRow().getRowEntries().get(columnIndex).getEnumValues();

      // A null or empty enumeration list gives the column a plain text editor.
      if (enumerationValueList != null && !enumerationValueList.isEmpty()) {
        final JComboBox<String> jComboBox = new JComboBox<>();
        // Editable, so values outside the enumeration can still be typed in.
        jComboBox.setEditable(true);

        enumerationValueList.forEach(jComboBox::addItem);

        tableColumnModel.getColumn(columnIndex).setCellEditor(new DefaultCellEditor(jComboBox));
      } else {
        final JTextField jTextField = new JTextField();
        tableColumnModel.getColumn(columnIndex).setCellEditor(new DefaultCellEditor(jTextField));

        // Only text-field columns are registered with the table; combo-box columns are not.
        table.addColumnTextField(columnIndex, jTextField);
      }
    }
  }
}
