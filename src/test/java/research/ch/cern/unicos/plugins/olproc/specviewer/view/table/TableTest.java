/*
 * Builds spec tables through SpecDisplayTableCreator and checks the rules they keep: how header
 * entries group columns, how the index column is numbered, left out of row contents and locked
 * from editing, how undo and redo follow a model row through sorting and moving, and which
 * documentation cells are editable. The deviceTable helper gives three tests a fresh table each,
 * built from a group row and a final column row that both start with the index column. The
 * documentation test instead reads a sample spec workbook by a relative path.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.AttributeName;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeader;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeaderRow;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeaderRowEntry;
import research.ch.cern.unicos.plugins.olproc.specviewer.service.TableMetadataEnhancer;
import research.ch.cern.unicos.plugins.olproc.specviewer.utils.SpecDisplayTableCreator;
import research.ch.cern.unicos.ui.utils.JTableUtils;
import research.ch.cern.unicos.utilities.ISpecDocumentation;
import research.ch.cern.unicos.utilities.SpecFactory;

/**
 * The rules of the spec tables as the table creator builds them.
 */
class TableTest {

  /** A device table "#", A:X, A:Y (required, allowed 1 and 2), B:Z with the given rows. */
  private static Table deviceTable(String[]... rows) {
    // Both rows get the index column first, so column 0 is the index in each and X, Y and Z land
    // at columns 1 to 3.
    TableHeaderRow groups = new TableHeaderRow();
    TableMetadataEnhancer.addIndexColumnToHeaderRow(groups);
    groups.addEntry(entry("A", "A:X", false, List.of(), 200), "A");
    groups.addEntry(entry("A", "A:Y", false, List.of(), 200), "A");
    groups.addEntry(entry("B", "B:Z", false, List.of(), 100), "B");
    TableHeaderRow columns = new TableHeaderRow();
    TableMetadataEnhancer.addIndexColumnToFinalHeaderRow(columns);
    columns.addEntry(entry("X", "A:X", false, List.of(), 100), "A:X");
    columns.addEntry(entry("Y", "A:Y", true, List.of("1", "2"), 100), "A:Y");
    columns.addEntry(entry("Z", "B:Z", false, List.of(), 100), "B:Z");
    TableHeader header = new TableHeader(2);
    header.addRow(groups);
    header.setFinalRow(columns);
    SpecDeviceSection section = new SpecDisplayTableCreator()
        .createSpecSection(new DeviceInstancesData("T", "", new ArrayList<>(), header));
    for (int i = 0; i < rows.length; i++) {
      // Copied into an ArrayList because addIndexColumn adds the index cell to the list it is
      // given, and a List.of list cannot change; for i = 1 the row b,2,z becomes 000001,b,2,z.
      List<String> row = new ArrayList<>(List.of(rows[i]));
      TableMetadataEnhancer.addIndexColumn(i, row);
      section.getTable().addNewRow(row.toArray(new String[0]));
    }
    return section.getTable();
  }

  private static TableHeaderRowEntry entry(String name, String path, boolean required, List<String> values, int width) {
    return new TableHeaderRowEntry(new AttributeName(name, path), "", values, required, Color.BLACK, Color.WHITE, width);
  }

  private static List<String> groupNames(GroupableTableHeader header, int column) {
    return header.getColumnGroups(header.getColumnModel().getColumn(column)).stream().map(ColumnGroup::getName)
        .collect(Collectors.toList());
  }

  @Test
  void columnsAreGroupedUnderTheirHeaderRowEntries() {
    Table table = deviceTable();
    GroupableTableHeader header = (GroupableTableHeader) table.getTableHeader();

    assertEquals(List.of(" "), groupNames(header, 0));
    assertEquals(List.of("A"), groupNames(header, 1));
    assertEquals(List.of("A"), groupNames(header, 2));
    assertEquals(List.of("B"), groupNames(header, 3));
    // A column's header text is the entry's path, A:Y, not its name Y.
    assertEquals("A:Y", table.getHeader(2));
    assertTrue(table.getRequired(2));
    assertEquals(List.of("1", "2"), table.getEnumerationValue(2));
  }

  @Test
  void rowsAddedWithoutAnIndexGetTheNextOneAndRowContentsLeaveItOut() {
    Table table = deviceTable(new String[] {"a", "1", ""}, new String[] {"b", "2", "z"});

    // Three cells and no index: the table puts the next index, 000002, in front, so "c" ends in
    // column 1; the next row has four cells with an empty index and still gets 000003.
    JTableUtils.addNewRow(table, new Object[] {"c", "1", ""});
    JTableUtils.addNewRow(table, new Object[] {"", "", "", ""});

    assertEquals(List.of("000000", "000001", "000002", "000003"),
        table.getAllRows().stream().map(row -> row.get(0)).collect(Collectors.toList()));
    assertEquals("c", table.getValueAt(2, 1));
    table.setRowSelectionInterval(1, 2);
    assertEquals(List.of(List.of("b", "2", "z"), List.of("c", "1", "")), table.getSelectedRowsContents());
    List<List<String>> rows = table.getAllRows();
    // removeMetadata changes the given lists in place, so rows.get(0) loses its 000000 cell.
    table.removeMetadata(rows);
    assertEquals(List.of("a", "1", ""), rows.get(0));
    assertFalse(table.isCellEditable(0, 0));
    assertTrue(table.isCellEditable(0, 1));
  }

  @Test
  void undoAndRedoFollowTheEditedRowWhenRowsAreSortedOrMoved() {
    Table table = deviceTable(new String[] {"b", "1", ""}, new String[] {"a", "2", ""});
    // No sort is set yet, so view row 1 is model row 1 (row "a"), and column 3 is Z.
    table.setValueAt("new", 1, 3);
    // An ascending sort on X puts "a" before "b", so the edited row moves to view row 0 while
    // staying model row 1.
    table.getRowSorter().toggleSortOrder(1);

    // Undo restores model row 1, not view row 1, and since this was the only edit there is nothing
    // left to undo.
    table.getUndoAction().actionPerformed(null);
    assertEquals("", table.getModel().getValueAt(1, 3));
    assertFalse(table.getUndoAction().isEnabled());

    // Moves the edited row to model index 0; redo must follow it there and leave row "b", now at
    // index 1, unchanged.
    table.getModel().moveRow(1, 1, 0);
    table.getRedoAction().actionPerformed(null);
    assertEquals("new", table.getModel().getValueAt(0, 3));
    assertEquals("", table.getModel().getValueAt(1, 3));
  }

  @Test
  void documentationLabelsCannotBeEditedButItsValuesCan() throws Exception {
    // The workbook path is relative, so the test depends on the working directory holding
    // stubs/samples.
    ISpecDocumentation documentation = SpecFactory.getSpec("stubs/samples/SampleSpec.xlsx").getProjectDocumentation();
    SpecDocumentationSection section = new SpecDisplayTableCreator().createSpecDocumentationSection(documentation);
    section.putData(documentation);
    Table table = section.getTable();

    assertFalse(table.isCellEditable(0, 0));
    assertTrue(table.isCellEditable(0, 1));
    // Editability is decided per cell, not per column: in this sample, column 3 is locked in row 8
    // but editable in row 9.
    assertFalse(table.isCellEditable(8, 3));
    assertTrue(table.isCellEditable(9, 3));
    assertEquals("", table.getValueAt(6, 0));
  }
}
