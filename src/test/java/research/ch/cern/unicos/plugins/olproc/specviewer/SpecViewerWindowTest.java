/*
 * Drives the spec viewer as a user would, through the presenter and the components of its window,
 * which are found by type and text. The checks cover tabs, table contents, button states, saved
 * workbooks and recorded messages. Most checks run on a view loaded from a fresh copy of the
 * sample spec. In that spec the documentation tab comes first, and the AnalogInput, OnOff and
 * Controller tabs hold four, three and five instances. The first check builds and closes its
 * window on the event thread; most of the others call Swing from the test thread. The dialog check
 * answers a modal dialog from a second thread while the test thread waits in the presenter.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import research.ch.cern.unicos.plugins.olproc.common.dto.InstanceIdentifier;
import research.ch.cern.unicos.plugins.olproc.publication.view.DipView;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.SpecViewerView;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components.DeviceInstanceNamesTable;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components.DeviceInstanceNamesTableModel;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components.FileLoadingTwoButtonPanel;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.IndexColumn;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.ISpecChange;
import research.ch.cern.unicos.utilities.ISpecFile;
import research.ch.cern.unicos.utilities.SpecFactory;

/**
 * The spec viewer window's actions, through the presenter and view as the program joins them.
 */
class SpecViewerWindowTest extends SpecViewerTestBase {

  /**
   * Tab titles in display order: the documentation tab, then the device types of the base package.
   */
  private static final List<String> TABS = List.of("Project Documentation", "AnalogInput", "OnOff", "Controller");

  @Test
  void presentOpensTheDocumentationTabAndAnEmptyTabPerDeviceTypeOfTheBasePackage() throws Exception {
    // A one-element array lets the lambda, which runs on the event thread, hand the view back.
    SpecViewerView[] view = new SpecViewerView[1];
    SwingUtilities.invokeAndWait(() -> view[0] = (SpecViewerView) presenter.present());
    try {
      JTabbedPane tabs = find(window(view[0]), JTabbedPane.class);
      assertTrue(view[0].isVisible());
      // Titles are trimmed before the comparison, so padding around the tab text does not matter.
      assertEquals(TABS, Arrays.asList(tabs.getTitleAt(0).trim(), tabs.getTitleAt(1).trim(), tabs.getTitleAt(2).trim(),
          tabs.getTitleAt(3).trim()));
      Table analogInput = table(view[0], "AnalogInput");
      assertEquals(0, analogInput.getRowCount());
      // Column 0 is the index column, named '#'.
      assertEquals("#", analogInput.getColumnName(0));
      // The device header has a group row above the column row.
      assertEquals(2 * view[0].getTables().get(0).getTableHeader().getPreferredSize().height,
          analogInput.getTableHeader().getPreferredSize().height);
    } finally {
      // Closing also runs on the event thread, and sits in finally so that a failed check does not
      // leave the window open.
      SwingUtilities.invokeAndWait(() -> ((SpecViewerView) view[0]).close());
    }
  }

  @Test
  void browsePutsTheChosenPathIntoThePathFieldAndEnablesSave() {
    TestView view = newView();
    // The overridden browse dialog returns this path instead of asking the user.
    view.browseAnswer = "/data/chosen.xlsx";
    // Save is disabled while no spec path is set.
    assertFalse(button(window(view), "Save").isEnabled());

    presenter.browseForSpecs("", view);

    assertEquals("/data/chosen.xlsx", find(window(view), FileLoadingTwoButtonPanel.class).getSelectedFilePath());
    assertTrue(button(window(view), "Save").isEnabled());
  }

  @Test
  void loadShowsTheDocumentationAndEachDeviceTypeAndReportsTheInstanceCount() throws Exception {
    TestView view = loadedView();

    assertEquals(TABS, view.getTables().stream().map(Table::getName).collect(Collectors.toList()));
    // Column 1 holds DeviceIdentification:Name, after the index column.
    assertEquals(List.of("AI_TEMP_01", "AI_PRESS_02", "AI_LEVEL_03", "AI_FLOW_04"), column(table(view, "AnalogInput"), 1));
    assertEquals(5, table(view, "Controller").getRowCount());
    Table documentation = view.getTables().get(0);
    // Row 0, column 1 holds the project name; row 9 is the one existing spec change, with its
    // comment in column 2.
    assertEquals("Sample Project", documentation.getValueAt(0, 1));
    assertEquals("First version", documentation.getValueAt(9, 2));
    // 12 is the sum of four AnalogInput, three OnOff and five Controller instances.
    assertTrue(events.messages.get(events.messages.size() - 1).endsWith("contains 12 instances!"));
  }

  @Test
  void loadOfAFileThatIsNoSpecPromptsAnErrorAndKeepsTheDataShown() throws Exception {
    TestView view = loadedView();
    Path text = Files.writeString(tempDir.resolve("notes.xlsx"), "not a workbook");

    presenter.loadSpecs(text.toString(), view);

    assertEquals("error prompt: Could not load file '" + text + "' as specs file!",
        events.messages.get(events.messages.size() - 1));
    // The earlier data stays: AnalogInput still has its four rows, and the path field still shows
    // spec.xlsx.
    assertEquals(4, table(view, "AnalogInput").getRowCount());
    assertEquals(tempDir.resolve("spec.xlsx").toString(),
        find(window(view), FileLoadingTwoButtonPanel.class).getSelectedFilePath());
  }

  @Test
  void clearEmptiesTheTablesAndThePathThenShowsTheEmptyBaseTables() throws Exception {
    TestView view = loadedView();

    presenter.clearSpecs(view);

    assertEquals("", find(window(view), FileLoadingTwoButtonPanel.class).getSelectedFilePath());
    assertEquals(TABS, view.getTables().stream().map(Table::getName).collect(Collectors.toList()));
    assertTrue(view.getTables().stream().allMatch(table -> table.getRowCount() == 0));
    // Save is disabled again because the path is empty.
    assertFalse(button(window(view), "Save").isEnabled());
  }

  @Test
  void rowButtonsAddCopyPasteRemoveAndMoveRowsOfTheSelectedTable() throws Exception {
    TestView view = loadedView();
    // Row buttons act on the table of the selected tab, so the tab is chosen first.
    selectTab(view, "AnalogInput");
    Table table = table(view, "AnalogInput");

    // Add appends after the four loaded rows as row 4, with the index value 4 and an empty name.
    button(window(view), "Add").doClick();
    List<String> added = table.getAllRows().get(4);
    assertEquals(IndexColumn.getFormattedValue(4), added.get(0));
    assertEquals("", added.get(1));
    // The required FE Encoding Type starts at its first allowed value.
    assertEquals("0", added.get(7));

    // Copy takes rows 0 and 1. Paste appends them as rows 5 and 6, with new index values 5 and 6
    // but the same cells after the index column.
    table.setRowSelectionInterval(0, 1);
    button(window(view), "Copy").doClick();
    button(window(view), "Paste").doClick();
    assertEquals(List.of(IndexColumn.getFormattedValue(5), IndexColumn.getFormattedValue(6)),
        column(table, 0).subList(5, 7));
    assertEquals(table.getAllRows().subList(0, 2).stream().map(row -> row.subList(1, row.size())).collect(Collectors.toList()),
        table.getAllRows().subList(5, 7).stream().map(row -> row.subList(1, row.size())).collect(Collectors.toList()));

    // Removing the second pasted row leaves six rows.
    table.setRowSelectionInterval(6, 6);
    button(window(view), "Remove").doClick();
    assertEquals(6, table.getRowCount());

    // Up swaps rows 1 and 0, after which the table no longer counts as being in its original
    // order.
    table.setRowSelectionInterval(1, 1);
    button(window(view), "Up").doClick();
    assertEquals(List.of("AI_PRESS_02", "AI_TEMP_01"), column(table, 1).subList(0, 2));
    assertFalse(table.isSortedByOriginalSortingOrder());

    // In the documentation tab only Add, and only on its last row.
    selectTab(view, "Project Documentation");
    Table documentation = view.getTables().get(0);
    // In the documentation tab, any selected row other than the last disables Add.
    documentation.setRowSelectionInterval(0, 0);
    assertFalse(button(window(view), "Add").isEnabled());
    documentation.setRowSelectionInterval(documentation.getRowCount() - 1, documentation.getRowCount() - 1);
    assertTrue(button(window(view), "Add").isEnabled());
    assertFalse(button(window(view), "Remove").isEnabled());
  }

  @Test
  void saveWritesEditedAddedAndRemovedRowsAndTheNewSpecChange() throws Exception {
    TestView view = loadedView();
    String path = tempDir.resolve("spec.xlsx").toString();
    selectTab(view, "AnalogInput");
    Table table = table(view, "AnalogInput");
    // Column 2 is DeviceIdentification:Expert Name, as the read-back of the saved file shows.
    table.setValueAt("Tank 1 temperature", 0, 2);
    table.setRowSelectionInterval(1, 1);
    // Removing row 1 drops AI_PRESS_02 and leaves three rows, so the added row becomes row 3 and
    // receives the name AI_NEW_05.
    presenter.removeRows(view);
    presenter.addRow(view);
    table.setValueAt("AI_NEW_05", 3, 1);
    Table documentation = view.getTables().get(0);
    documentation.setValueAt("Updated Project", 0, 1);
    // These values are written into row 10, the empty row after the existing spec change in row 9,
    // one column each; column 2 is the comment and column 4 the link.
    String[] change = {"2026-12-17", "tester", "Second version", "1.1", "http://example.org/specs/1.1"};
    for (int column = 0; column < change.length; column++) {
      documentation.setValueAt(change[column], 10, column);
    }

    button(window(view), "Save").doClick();

    // The confirmation was asked for the loaded path, and the view's default answer let the save
    // go ahead.
    assertEquals(path, view.confirmedFile);
    assertEquals("info prompt: The file '" + path + "' was successfully saved!", events.messages.get(events.messages.size() - 1));
    ISpecFile saved = SpecFactory.getSpec(path);
    // Saved order follows the table: AI_PRESS_02 is gone and AI_NEW_05 comes last.
    assertEquals(List.of("AI_TEMP_01", "AI_LEVEL_03", "AI_FLOW_04", "AI_NEW_05"), names(saved, "AnalogInput"));
    assertEquals("Tank 1 temperature", saved.getDeviceType("AnalogInput").getDeviceTypeInstance(0)
        .getAttributeData("DeviceIdentification:Expert Name"));
    // The added row keeps its first allowed value 0 for FE Encoding Type through the save.
    assertEquals("0", saved.getDeviceType("AnalogInput").getDeviceTypeInstance(3)
        .getAttributeData("FEDeviceIOConfig:FE Encoding Type"));
    assertEquals(3, names(saved, "OnOff").size());
    assertEquals("Updated Project", saved.getProjectDocumentation().getProjectName());
    List<ISpecChange> specChanges = saved.getProjectDocumentation().getSpecChanges();
    // The typed row is saved as a second spec change after the first one.
    assertEquals(List.of("First version", "Second version"),
        specChanges.stream().map(ISpecChange::getComments).collect(Collectors.toList()));
    assertEquals("http://example.org/specs/1.1", specChanges.get(1).getHtmlLink());
  }

  @Test
  void saveOfAnUnchangedSpecKeepsItsSpecChangesAsTheyWere() throws Exception {
    TestView view = loadedView();

    button(window(view), "Save").doClick();

    ISpecFile saved = SpecFactory.getSpec(tempDir.resolve("spec.xlsx").toString());
    // Nothing was edited, so no spec change is added and the single existing one remains.
    assertEquals(1, saved.getProjectDocumentation().getSpecChanges().size());
    assertEquals(4, names(saved, "AnalogInput").size());
  }

  @Test
  void saveStopsAtAnInvalidCellSelectsItShowsTheErrorAndWritesNothing() throws Exception {
    TestView view = loadedView();
    Path path = tempDir.resolve("spec.xlsx");
    // The bytes before any save, kept to show at the end that none of the failing saves wrote the
    // file.
    byte[] before = Files.readAllBytes(path);
    Table onOff = table(view, "OnOff");
    JTabbedPane tabs = find(window(view), JTabbedPane.class);

    // An empty required name in OnOff row 1 fails the first check; the OnOff tab and that cell,
    // row 1 and column 1, are then selected.
    onOff.setValueAt("", 1, 1);
    button(window(view), "Save").doClick();
    assertEquals("error prompt: The column 'DeviceIdentification:Name' is required and should be filled!",
        events.messages.get(events.messages.size() - 1));
    assertEquals("OnOff", tabs.getTitleAt(tabs.getSelectedIndex()).trim());
    assertEquals(1, onOff.getSelectedRow());
    assertEquals(1, onOff.getSelectedColumn());

    // Giving row 1 the name of row 0 makes a duplicate; the selection then moves to row 0.
    onOff.setValueAt("OO_PUMP_01", 1, 1);
    button(window(view), "Save").doClick();
    assertTrue(events.messages.get(events.messages.size() - 1).contains("'OO_PUMP_01' appears more than once"));
    assertEquals(0, onOff.getSelectedRow());

    onOff.setValueAt("OO_VALVE_02", 1, 1);
    // MAYBE is not one of the values allowed in column 7.
    onOff.setValueAt("MAYBE", 2, 7);
    button(window(view), "Save").doClick();
    assertTrue(events.messages.get(events.messages.size() - 1).contains("has an invalid value 'MAYBE'"));
    assertEquals(2, onOff.getSelectedRow());
    assertEquals(7, onOff.getSelectedColumn());

    // The save never reached the confirmation prompt, and the file bytes are unchanged.
    assertEquals(null, view.confirmedFile);
    assertTrue(Arrays.equals(before, Files.readAllBytes(path)));
  }

  @Test
  void saveThatCannotWriteTheFileShowsAnError() throws Exception {
    TestView view = loadedView();
    // The loaded file is overwritten with text, so writing the spec back to it fails.
    Files.writeString(tempDir.resolve("spec.xlsx"), "no longer a workbook");

    button(window(view), "Save").doClick();

    assertTrue(events.messages.get(events.messages.size() - 1).startsWith("error prompt: Error when writing file '"
        + tempDir.resolve("spec.xlsx") + "'!"));
  }

  @Test
  void searchSelectsEachMatchInTurnAndPastTheLastOffersToStartOver() throws Exception {
    TestView view = loadedView();
    JTabbedPane tabs = find(window(view), JTabbedPane.class);
    // Each entry gives the tab name, row and column of a cell that contains level, in the order
    // the searches reach them: columns 1 and 3 of row 2 in AnalogInput, then the same in
    // Controller.
    String[] expected = {"AnalogInput 2 1", "AnalogInput 2 3", "Controller 2 1", "Controller 2 3"};

    // Each search continues after the previously selected match.
    for (String cell : expected) {
      view.search("level");
      Table table = view.getTables().get(tabs.getSelectedIndex());
      assertEquals(cell, table.getName() + " " + table.getSelectedRow() + " " + table.getSelectedColumn());
    }
    assertEquals(0, view.loopConfirmations);
    // A fifth search finds nothing past the last match, so the view is asked once whether to start
    // over.
    view.search("level");

    assertEquals(1, view.loopConfirmations);
    // The search input dialog counter is expected to be four over five searches.
    assertEquals(expected.length, view.searchDialogs);
  }

  @Test
  void popupHidesAndShowsColumnsAndUndoesAndRedoesCellEdits() throws Exception {
    TestView view = loadedView();
    selectTab(view, "AnalogInput");
    Table table = table(view, "AnalogInput");
    // This is the same popup for the whole table; its items are looked up below by their text.
    JPopupMenu popup = table.getComponentPopupMenu();

    // A right click below the rows opens the popup on press, as X11 reports the trigger then.
    JScrollPane section = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, table);
    // A popup can be shown only when its invoker is on screen, so the window is made visible
    // first.
    window(view).setVisible(true);
    // The press is a right-button event with the popup trigger set, at x 50 and 20 pixels above
    // the bottom edge of the scroll pane.
    section.dispatchEvent(new MouseEvent(section, MouseEvent.MOUSE_PRESSED, 0, 0, 50, section.getHeight() - 20, 1,
        true, MouseEvent.BUTTON3));
    assertTrue(popup.isVisible());
    popup.setVisible(false);

    // Hiding sets the preferred width to 0; it applies to every device table, as OnOff shows,
    // while the required name column stays visible.
    item(popup, "Hide non-required columns").doClick();
    assertEquals(0, table.getColumnModel().getColumn(2).getPreferredWidth());
    assertTrue(table.getColumnModel().getColumn(1).getPreferredWidth() > 0);
    assertEquals(0, table(view, "OnOff").getColumnModel().getColumn(2).getPreferredWidth());

    item(popup, "Show all columns").doClick();
    assertTrue(table.getColumnModel().getColumn(2).getPreferredWidth() > 0);

    // Column 4 is empty in the AnalogInput sample and gets hidden, while column 2, which holds the
    // expert names, stays.
    item(popup, "Hide empty columns").doClick();
    assertEquals(0, table.getColumnModel().getColumn(4).getPreferredWidth());
    assertTrue(table.getColumnModel().getColumn(2).getPreferredWidth() > 0);

    // The edit goes through the table's model, so Undo restores the loaded text and Redo reapplies
    // the edit.
    table.setValueAt("Edited", 0, 2);
    item(popup, "Undo").doClick();
    assertEquals("Tank temperature", table.getValueAt(0, 2));
    item(popup, "Redo").doClick();
    assertEquals("Edited", table.getValueAt(0, 2));
  }

  @Test
  void sortingByAColumnLeavesTheOriginalOrderAndTheIndexColumnRestoresIt() throws Exception {
    TestView view = loadedView();
    Table table = table(view, "AnalogInput");

    // Ascending by name, which reverses the loaded order of these four names.
    table.getRowSorter().toggleSortOrder(1);
    assertEquals(List.of("AI_FLOW_04", "AI_LEVEL_03", "AI_PRESS_02", "AI_TEMP_01"), column(table, 1));
    assertFalse(table.isSortedByOriginalSortingOrder());

    // Sorting by the index column restores the loaded order, and the table reports that order as
    // its original one.
    table.getRowSorter().toggleSortOrder(0);
    assertEquals(List.of("AI_TEMP_01", "AI_PRESS_02", "AI_LEVEL_03", "AI_FLOW_04"), column(table, 1));
    assertTrue(table.isSortedByOriginalSortingOrder());
  }

  @Test
  void draggingACellBorderOfTheDocumentationTableResizesItsColumn() throws Exception {
    TestView view = loadedView();
    Table documentation = view.getTables().get(0);
    // With auto resize off, a column can change width without its neighbours absorbing the change.
    documentation.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    int width = documentation.getColumnModel().getColumn(0).getPreferredWidth();

    // The press is 5 pixels left of column 0's right border at y 5, then the pointer drags and
    // releases 50 pixels further right; column 0 grows by exactly those 50 pixels.
    documentation.dispatchEvent(mouse(documentation, MouseEvent.MOUSE_PRESSED, width - 5));
    documentation.dispatchEvent(mouse(documentation, MouseEvent.MOUSE_DRAGGED, width + 45));
    documentation.dispatchEvent(mouse(documentation, MouseEvent.MOUSE_RELEASED, width + 45));

    assertEquals(width + 50, documentation.getColumnModel().getColumn(0).getWidth());

    // A press in the middle of a cell, away from its borders, resizes nothing.
    int second = documentation.getColumnModel().getColumn(1).getWidth();
    // Column 1 starts at width + 50, so this point is half its width inside it plus 2, away from
    // both borders.
    int middle = width + 50 + second / 2 + 2;
    documentation.dispatchEvent(mouse(documentation, MouseEvent.MOUSE_PRESSED, middle));
    documentation.dispatchEvent(mouse(documentation, MouseEvent.MOUSE_DRAGGED, middle + 30));
    documentation.dispatchEvent(mouse(documentation, MouseEvent.MOUSE_RELEASED, middle + 30));
    assertEquals(second, documentation.getColumnModel().getColumn(1).getWidth());
  }

  @Test
  void extendedMenuAddsTheSelectedInstancesToAPublicationAndMarksThem() throws Exception {
    TestView view = loadedView();
    selectTab(view, "AnalogInput");
    Table table = table(view, "AnalogInput");
    JPopupMenu popup = table.getComponentPopupMenu();
    // The extended items stay hidden until showExtendedMenu is called.
    assertFalse(item(popup, "Select dips").isVisible());
    try {
      // The two publication names become the items under Add to dip.
      presenter.setExtendedDipView(new DipView(view, List.of("DIP_A", "DIP_B")));
      presenter.showExtendedMenu(view);
      assertTrue(item(popup, "Select dips").isVisible());

      // Rows 1 and 2 are added to DIP_B; after the selection is cleared, Select dips marks exactly
      // those rows.
      table.setRowSelectionInterval(1, 2);
      JMenu addToDip = (JMenu) item(popup, "Add to dip");
      // Selecting the submenu fires its menu-selected event before its item is clicked; it is
      // deselected again afterwards.
      addToDip.setSelected(true);
      item(addToDip, "DIP_B").doClick();
      addToDip.setSelected(false);
      table.clearSelection();
      item(popup, "Select dips").doClick();
      assertEquals(List.of(false, true, true, false), marked(table));

      item(popup, "Deselect marked rows").doClick();
      assertEquals(List.of(false, false, false, false), marked(table));

      // A published alias that is an instance's expert name marks that instance's row.
      DipView dipView = new DipView(view, List.of("DIP_C"));
      // Supply flow is the expert name of row 3, AI_FLOW_04, so only that row is marked.
      dipView.publish("DIP_C", List.of(new InstanceIdentifier("Supply flow", "", "AnalogInput", "")));
      presenter.setExtendedDipView(dipView);
      item(popup, "Select dips").doClick();
      assertEquals(List.of(false, false, false, true), marked(table));
    } finally {
      // The presenter is shared across tests, so the extended view is reset even when a check
      // fails.
      presenter.setExtendedDipView(null);
    }
  }

  @Test
  void newSpecChangeIsWhatTheUserTypesInItsDialog() throws Exception {
    ISpecFile spec = SpecFactory.getSpec(copySample());
    // getNewSpecChange blocks in a modal dialog, so a second thread waits for that dialog, fills
    // its third text field and clicks OK on the event thread.
    Thread user = new Thread(() -> {
      try {
        JDialog dialog = awaitDialog("New spec change");
        SwingUtilities.invokeAndWait(() -> {
          findAll(dialog.getContentPane(), JTextField.class).get(2).setText("Checked by the user");
          button(dialog.getContentPane(), "OK").doClick();
        });
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    user.start();

    ISpecChange specChange = presenter.getNewSpecChange(spec);

    // Waits for the answering thread to finish before the result is checked.
    user.join();
    assertEquals("Checked by the user", specChange.getComments());
  }

  @Test
  void deviceInstanceNamesTableCopiesTheNamesOfASpecTable() throws Exception {
    TestView view = loadedView();
    // Starts from an empty model with no rows.
    DeviceInstanceNamesTable names = new DeviceInstanceNamesTable(new DeviceInstanceNamesTableModel(new String[0][]));

    names.copyDeviceInstanceNamesFrom(table(view, "OnOff"));

    assertEquals(3, names.getRowCount());
    assertEquals("OO_VALVE_02", names.getValueAt(1, 0));
    // Copied names are read-only.
    assertFalse(names.isCellEditable(1, 0));
  }

  private static List<String> names(ISpecFile spec, String deviceType) {
    return spec.getDeviceType(deviceType).getAllDeviceTypeInstances().stream()
        .map((IDeviceInstance instance) -> instance.getAttributeData("DeviceIdentification:Name"))
        .collect(Collectors.toList());
  }

  private static JMenuItem item(java.awt.Container menu, String text) {
    return findAll(menu, JMenuItem.class).stream().filter(i -> text.equals(i.getText())).findFirst().get();
  }

  /** Whether each row is drawn in another colour than the table's when not selected. */
  private static List<Boolean> marked(Table table) {
    // An empty value is enough here, since only the background of column 1 is compared.
    return java.util.stream.IntStream.range(0, table.getRowCount())
        .mapToObj(row -> !table.getCellRenderer(row, 1).getTableCellRendererComponent(table, "", false, false, row, 1)
            .getBackground().equals(table.getBackground()))
        .collect(Collectors.toList());
  }

  private static MouseEvent mouse(Table table, int id, int x) {
    // A left-button event at y 5, inside the first row, with no modifiers and no popup trigger.
    return new MouseEvent(table, id, System.currentTimeMillis(), 0, x, 5, 1, false, MouseEvent.BUTTON1);
  }

  private static JDialog awaitDialog(String title) throws InterruptedException {
    // Polls up to 200 times, 50 ms apart, about ten seconds in all, for a showing dialog with that
    // title, then gives up with an exception.
    for (int attempt = 0; attempt < 200; attempt++) {
      for (Window window : Window.getWindows()) {
        if (window instanceof JDialog && window.isShowing() && title.equals(((Dialog) window).getTitle())) {
          return (JDialog) window;
        }
      }
      Thread.sleep(50);
    }
    throw new IllegalStateException("No dialog " + title);
  }
}
