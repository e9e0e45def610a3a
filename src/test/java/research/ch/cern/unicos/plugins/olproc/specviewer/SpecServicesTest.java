/*
 * Checks service beans taken from the shared context that the base class wires. Most checks start
 * from a view loaded with a fresh copy of the sample spec. Each check then reads its outcome from
 * a workbook written into the test folder, from the returned data, or from the last message that
 * the recording handler holds. The services are called directly, without going through the
 * presenter.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import research.ch.cern.unicos.plugins.olproc.common.exception.MatchNotFound;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.SearchResult;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeader;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeaderRow;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeaderRowEntry;
import research.ch.cern.unicos.plugins.olproc.specviewer.service.DeviceTypeDataService;
import research.ch.cern.unicos.plugins.olproc.specviewer.service.SpecViewerService;
import research.ch.cern.unicos.plugins.olproc.specviewer.service.SpecsDisplayHeaderPreparatorService;
import research.ch.cern.unicos.plugins.olproc.specviewer.service.SpecsSaveService;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.utilities.BaseDeviceTypeFactory;
import research.ch.cern.unicos.utilities.ISpecFile;
import research.ch.cern.unicos.utilities.ISpecificationAttribute;
import research.ch.cern.unicos.utilities.SpecFactory;

/**
 * The services other parts of the program call, and the rules the window's actions rest on.
 */
class SpecServicesTest extends SpecViewerTestBase {

  /**
   * Device types of the sample resource package, in the order the services return them; the
   * documentation table is not among them.
   */
  private static final List<String> DEVICE_TYPES = List.of("AnalogInput", "OnOff", "Controller");

  @Test
  void saveSpecsSilentWritesTheRowsIntoASpecMadeFromTheResourcePackage() throws Exception {
    TestView view = loadedView();
    String target = tempDir.resolve("silent.xlsx").toString();

    // Only the OnOff table is passed, so the written spec carries its three rows while the other
    // device types come out empty, as checked for AnalogInput.
    context.getBean(SpecsSaveService.class).saveSpecsSilent(List.of(table(view, "OnOff")), target, resource);

    ISpecFile saved = SpecFactory.getSpec(target);
    assertEquals(List.of("OO_PUMP_01", "OO_VALVE_02", "OO_FAN_03"), saved.getDeviceType("OnOff")
        .getAllDeviceTypeInstances().stream().map(i -> i.getAttributeData("DeviceIdentification:Name"))
        .collect(Collectors.toList()));
    assertTrue(saved.getDeviceType("AnalogInput").getAllDeviceTypeInstances().isEmpty());
  }

  @Test
  void saveSpecsSilentReportsASpecItCannotOpenAndWritesNothing() throws Exception {
    TestView view = loadedView();
    // Plain text under a spreadsheet name, so opening it as a spec fails.
    Path text = Files.writeString(tempDir.resolve("notes.xlsx"), "not a workbook");

    context.getBean(SpecsSaveService.class).saveSpecsSilent(List.of(table(view, "OnOff")), text.toString(), resource);

    // The failure is reported as an error without a prompt, and the file still holds its original
    // text.
    assertTrue(events.messages.get(events.messages.size() - 1).startsWith("error: Spec could not be processed"));
    assertEquals("not a workbook", Files.readString(text));
  }

  @Test
  void deviceTypeDataOfAResourcePackageIsItsEmptyDeviceTables() throws Exception {
    DeviceTypeDataService service = context.getBean(DeviceTypeDataService.class);

    List<DeviceInstancesData> data = service.getDeviceTypeData(resource);
    assertEquals(DEVICE_TYPES, data.stream().map(DeviceInstancesData::getDeviceName).collect(Collectors.toList()));
    assertTrue(data.stream().allMatch(d -> d.getInstancesCount() == 0));
    // Without the index flag the Name attribute is the first column; with the flag, the '#' index
    // column comes first.
    assertEquals("Name", firstColumn(data.get(0).getTableHeader()));
    assertEquals("#", firstColumn(service.getDeviceTypeData(resource, true).get(0).getTableHeader()));

    // A package without its file is found among the installed ones by name and version.
    UabResource installed = new UabResource(resource.getName(), resource.getVersion(), null);
    // A null file makes the service find the package by name and version among those installed
    // during wiring; version 9.9 was never installed, so the factory lookup throws.
    assertEquals(DEVICE_TYPES, service.getAllDeviceTypes(installed).stream().map(t -> t.getInformation().getName())
        .collect(Collectors.toList()));
    assertEquals(3, service.getDeviceTypeData(installed).size());
    assertThrows(BaseDeviceTypeFactory.CouldNotGetDeviceTypeFactoryException.class,
        () -> service.getDeviceTypeData(new UabResource(resource.getName(), "9.9", null)));
  }

  @Test
  void headerGroupsTheAttributesUnderTheirFirstPathPartAboveTheIndexAndColumns() throws Exception {
    ISpecFile spec = SpecFactory.getSpec(copySample());
    TableHeader header = context.getBean(SpecsDisplayHeaderPreparatorService.class)
        .getHeader(spec.getDeviceType("AnalogInput").getSpecificationAttributes(), true);

    assertEquals(2, header.getHeaderSize());
    List<TableHeaderRowEntry> groups = header.getHeaderRows().get(0).getRowEntries();
    assertEquals(List.of(" ", "DeviceIdentification", "DeviceDocumentation", "FEDeviceParameters", "FEDeviceIOConfig",
        "SCADADeviceGraphics"), groups.stream().map(e -> e.getAttributeName().getName()).collect(Collectors.toList()));
    // Group widths add up: the five groups total 900 over the nine attribute columns, beside the
    // index column's 25.
    assertEquals(List.of(25, 200, 200, 200, 100, 200),
        groups.stream().map(TableHeaderRowEntry::getColumnWidth).collect(Collectors.toList()));
    List<TableHeaderRowEntry> columns = header.getFinalRow().getRowEntries();
    // The index column followed by the nine AnalogInput attributes.
    assertEquals(10, columns.size());
    assertEquals("DeviceIdentification:Name", columns.get(1).getAttributeName().getSpecsPath());
    assertTrue(columns.get(1).isRequired());
    // Column 7 is FE Encoding Type, and its allowed values are carried into the header entry.
    assertEquals(List.of("0", "1", "2", "3"), columns.get(7).getEnumValues());
    assertTrue(columns.get(1).getToolTipText().startsWith("<html>"));

    // Two short paths under one group beside a deeper one: each short path's blank cell in the
    // middle row spans its own column.
    TableHeader mixed = context.getBean(SpecsDisplayHeaderPreparatorService.class).getHeader(
        attributes("A:Name", "A:Expert Name", "F:Mode", "F:Limits:Low", "F:Limits:High"), true);
    // Trace: A holds Name and Expert Name, and F holds Mode, Limits:Low and Limits:High, so the
    // top row is 25, then 200 over two columns and 300 over three; in the middle row the three
    // short paths get 100 each and Limits spans its two leaf columns as 200.
    assertEquals(List.of(25, 200, 300), widths(mixed.getHeaderRows().get(0)));
    assertEquals(List.of(25, 100, 100, 100, 200), widths(mixed.getHeaderRows().get(1)));
  }

  @Test
  void searchByRegularExpressionAndNoMatchPastTheStart() throws Exception {
    TestView view = loadedView();
    SpecViewerService service = context.getBean(SpecViewerService.class);

    // The search starts at tab 0, row 0, column 0; the first hit is AI_PRESS_02, which is the name
    // in AnalogInput's row 1.
    SearchResult match = service.findMatch(0, 0, 0, view.getTables(), "_P.*_02$", true);
    assertEquals(List.of(1, 1, 1), List.of(match.getTabNumber(), match.getRowNumber(), match.getColumnNumber()));
    // The lowercase pattern still matches AI_LEVEL_03, so regular expression matching ignores case
    // here.
    match = service.findMatch(0, 0, 0, view.getTables(), "ai_(level|flow)", true);
    assertEquals(List.of(1, 2, 1), List.of(match.getTabNumber(), match.getRowNumber(), match.getColumnNumber()));
    // The search starts at tab 2, row 3, which is past OO_PUMP_01 in OnOff row 0, and no later
    // cell holds the text, so it throws instead of wrapping round.
    assertThrows(MatchNotFound.class, () -> service.findMatch(2, 3, 0, view.getTables(), "OO_PUMP", false));
  }

  @Test
  void checksWithoutANameColumnWarnThatNamesAreNotCheckedAndPass() throws Exception {
    TestView view = loadedView();

    // Only the documentation table is validated; it has no DeviceIdentification:Name column, so
    // validation ends with a warning prompt and not an error.
    context.getBean(SpecViewerService.class).validateSpecs(List.of(view.getTables().get(0)));

    assertEquals("warning prompt: Missing 'DeviceIdentification:Name' attribute in loaded specs, validation will "
        + "not check if instances are unique", events.messages.get(events.messages.size() - 1));
  }

  private static List<Integer> widths(TableHeaderRow row) {
    return row.getRowEntries().stream().map(TableHeaderRowEntry::getColumnWidth).collect(Collectors.toList());
  }

  /**
   * The attributes have empty tooltips, no allowed values, no required flag and black on white, so
   * the header layout depends on their paths alone.
   */
  private static List<ISpecificationAttribute> attributes(String... paths) {
    return Arrays.stream(paths).map(path -> new ISpecificationAttribute() {
      public String getSpecsPath() { return path; }
      public String getTooltipText() { return ""; }
      public List<String> getEnumValues() { return List.of(); }
      public boolean isValueRequired() { return false; }
      public Color getForegroundColor() { return Color.BLACK; }
      public Color getBackgroundColor() { return Color.WHITE; }
    }).collect(Collectors.toList());
  }

  private static String firstColumn(TableHeader header) {
    return header.getFinalRow().getRowEntries().get(0).getAttributeName().getName();
  }
}
