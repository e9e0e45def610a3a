package research.ch.cern.unicos.utilities;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import research.ch.cern.unicos.core.extended.model.SpecChange;

import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;
import research.ch.cern.unicos.utilities.specs.CouldNotSaveSpecsException;
import research.ch.cern.unicos.utilities.specs.WrongDataSizeException;

/**
 * Stand-in for the larger program's spec file classes: a spec workbook (.xlsx) read and written
 * with Apache POI.
 *
 * An opened spec workbook. The first sheet, ProjectDocumentation, holds the project fields in
 * B1:B8 and the spec changes from row 11 on (A-E); every other sheet is a device type: A1 its
 * description, then per attribute column the path (row 2), tooltip (row 3), "required" (row 4)
 * and allowed values (row 5, comma-separated), and one instance a row from row 6 on. The whole
 * workbook is kept in memory and written back by {@link #saveInstances()}.
 */
final class SpecWorkbook implements ISpecFile {

  static final String DOCUMENTATION_SHEET = "ProjectDocumentation";

  // Zero-based rows and columns of the layout.
  private static final int VALUE_COLUMN = 1;
  private static final int RESOURCES_NAME_ROW = 6;
  private static final int RESOURCES_VERSION_ROW = 7;
  private static final int FIRST_CHANGE_ROW = 10;
  private static final int CHANGE_COLUMNS = 5;
  private static final int PATH_ROW = 1;
  private static final int TOOLTIP_ROW = 2;
  private static final int REQUIRED_ROW = 3;
  private static final int VALUES_ROW = 4;
  private static final int FIRST_INSTANCE_ROW = 5;

  private final XSSFWorkbook workbook;
  private final File file;
  private final DataFormatter formatter = new DataFormatter(Locale.US);
  private final FormulaEvaluator evaluator;
  private final Documentation documentation;
  private final String resourcesName;
  private final String resourcesVersion;
  private final List<DeviceType> deviceTypes = new ArrayList<>();

  /**
   * Reads a spec workbook from its bytes.
   *
   * @param file where {@link #saveInstances()} writes, or null for a spec that is never saved
   * @param source how the content is named in error messages
   */
  static SpecWorkbook read(byte[] content, File file, String source) throws CouldNotOpenSpecsException {
    XSSFWorkbook workbook;
    try {
      workbook = new XSSFWorkbook(new ByteArrayInputStream(content));
    } catch (IOException | RuntimeException e) {
      throw new CouldNotOpenSpecsException(source + " is not a readable .xlsx workbook", e);
    }
    try {
      return new SpecWorkbook(workbook, file, source);
    } catch (CouldNotOpenSpecsException | RuntimeException e) {
      try {
        workbook.close();
      } catch (IOException closeFailure) {
        e.addSuppressed(closeFailure);
      }
      if (e instanceof CouldNotOpenSpecsException) {
        throw (CouldNotOpenSpecsException) e;
      }
      throw new CouldNotOpenSpecsException(source + " is not a readable spec workbook", e);
    }
  }

  private SpecWorkbook(XSSFWorkbook workbook, File file, String source) throws CouldNotOpenSpecsException {
    this.workbook = workbook;
    this.file = file;
    this.evaluator = workbook.getCreationHelper().createFormulaEvaluator();
    if (workbook.getNumberOfSheets() == 0
        || !DOCUMENTATION_SHEET.equals(workbook.getSheetAt(0).getSheetName())) {
      throw new CouldNotOpenSpecsException(
          source + " is not a spec workbook: its first sheet is not " + DOCUMENTATION_SHEET);
    }
    Sheet sheet = workbook.getSheetAt(0);
    documentation = readDocumentation(sheet);
    resourcesName = text(sheet, RESOURCES_NAME_ROW, VALUE_COLUMN).trim();
    resourcesVersion = text(sheet, RESOURCES_VERSION_ROW, VALUE_COLUMN).trim();
    for (int i = 1; i < workbook.getNumberOfSheets(); i++) {
      deviceTypes.add(readDeviceType(workbook.getSheetAt(i)));
    }
  }

  @Override
  public List<IDeviceType> getAllDeviceTypes() {
    return Collections.unmodifiableList(deviceTypes);
  }

  @Override
  public IDeviceType getDeviceType(String deviceTypeName) {
    for (IDeviceType deviceType : deviceTypes) {
      if (deviceType.getDeviceTypeName().equals(deviceTypeName)) {
        return deviceType;
      }
    }
    return null;
  }

  @Override
  public ISpecDocumentation getProjectDocumentation() {
    return documentation;
  }

  @Override
  public String getResourcesName() {
    return resourcesName;
  }

  @Override
  public String getResourcesVersion() {
    return resourcesVersion;
  }

  @Override
  public void saveInstances() throws CouldNotSaveSpecsException {
    if (file == null) {
      throw new CouldNotSaveSpecsException("This spec has no file to be saved to");
    }
    try {
      writeDocumentation(workbook.getSheetAt(0));
      for (DeviceType deviceType : deviceTypes) {
        writeInstances(deviceType);
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      workbook.write(out);
      Files.write(file.toPath(), out.toByteArray());
    } catch (IOException | RuntimeException e) {
      throw new CouldNotSaveSpecsException("Could not save the spec file " + file, e);
    }
  }

  // ---- reading

  private Documentation readDocumentation(Sheet sheet) {
    Documentation doc = new Documentation();
    doc.projectName = text(sheet, 0, VALUE_COLUMN);
    doc.applicationName = text(sheet, 1, VALUE_COLUMN);
    doc.projectDescription = text(sheet, 2, VALUE_COLUMN);
    doc.projectOwner = text(sheet, 3, VALUE_COLUMN);
    doc.faqLink = text(sheet, 4, VALUE_COLUMN);
    doc.objectDescriptionsLink = text(sheet, 5, VALUE_COLUMN);
    for (int r = FIRST_CHANGE_ROW; r <= sheet.getLastRowNum(); r++) {
      String[] values = new String[CHANGE_COLUMNS];
      boolean empty = true;
      for (int c = 0; c < CHANGE_COLUMNS; c++) {
        values[c] = text(sheet, r, c);
        empty &= values[c].isEmpty();
      }
      if (!empty) {
        SpecChange change = new SpecChange();
        change.setDate(values[0]);
        change.setUser(values[1]);
        change.setComments(values[2]);
        change.setVersion(values[3]);
        change.setHtmlLink("", values[4]);
        doc.specChanges.add(change);
      }
    }
    return doc;
  }

  private DeviceType readDeviceType(Sheet sheet) {
    List<Attribute> attributes = new ArrayList<>();
    Row pathRow = sheet.getRow(PATH_ROW);
    if (pathRow != null) {
      for (int c = 0; c < pathRow.getLastCellNum(); c++) {
        Cell pathCell = pathRow.getCell(c);
        String path = text(pathCell).trim();
        if (path.isEmpty()) {
          continue;
        }
        XSSFCellStyle style = (XSSFCellStyle) pathCell.getCellStyle();
        attributes.add(new Attribute(path, c,
            text(sheet, TOOLTIP_ROW, c),
            enumValues(text(sheet, VALUES_ROW, c)),
            "required".equalsIgnoreCase(text(sheet, REQUIRED_ROW, c).trim()),
            fontColor(style),
            fillColor(style)));
      }
    }
    DeviceType deviceType = new DeviceType(sheet.getSheetName(), text(sheet, 0, 0), attributes);
    for (int r = FIRST_INSTANCE_ROW; r <= sheet.getLastRowNum(); r++) {
      List<String> values = new ArrayList<>(attributes.size());
      boolean empty = true;
      for (Attribute attribute : attributes) {
        String value = text(sheet, r, attribute.column);
        values.add(value);
        empty &= value.isEmpty();
      }
      if (!empty) {
        deviceType.instances.add(new DeviceInstance(deviceType, values));
      }
    }
    return deviceType;
  }

  private static List<String> enumValues(String allowed) {
    List<String> values = new ArrayList<>();
    for (String value : allowed.split(",")) {
      if (!value.trim().isEmpty()) {
        values.add(value.trim());
      }
    }
    return Collections.unmodifiableList(values);
  }

  private static Color fontColor(XSSFCellStyle style) {
    XSSFFont font = style.getFont();
    return toColor(font == null ? null : font.getXSSFColor(), Color.BLACK);
  }

  private static Color fillColor(XSSFCellStyle style) {
    if (style.getFillPattern() == FillPatternType.NO_FILL) {
      return Color.WHITE;
    }
    return toColor(style.getFillForegroundXSSFColor(), Color.WHITE);
  }

  private static Color toColor(XSSFColor color, Color unset) {
    if (color == null || color.isAuto()) {
      return unset;
    }
    byte[] rgb = color.getRGBWithTint();
    if (rgb == null || rgb.length < 3) {
      return unset;
    }
    int red = rgb.length - 3; // skips the alpha byte of ARGB
    return new Color(rgb[red] & 0xFF, rgb[red + 1] & 0xFF, rgb[red + 2] & 0xFF);
  }

  /** The cell's text as shown by the spreadsheet ("" for a missing or empty cell). */
  private String text(Sheet sheet, int row, int column) {
    Row r = sheet.getRow(row);
    return r == null ? "" : text(r.getCell(column));
  }

  private String text(Cell cell) {
    return cell == null ? "" : formatter.formatCellValue(cell, evaluator);
  }

  // ---- writing

  private void writeDocumentation(Sheet sheet) {
    setText(sheet, 0, VALUE_COLUMN, documentation.projectName);
    setText(sheet, 1, VALUE_COLUMN, documentation.applicationName);
    setText(sheet, 2, VALUE_COLUMN, documentation.projectDescription);
    setText(sheet, 3, VALUE_COLUMN, documentation.projectOwner);
    setText(sheet, 4, VALUE_COLUMN, documentation.faqLink);
    setText(sheet, 5, VALUE_COLUMN, documentation.objectDescriptionsLink);
    List<ISpecChange> changes = documentation.specChanges;
    for (int i = 0; i < changes.size(); i++) {
      ISpecChange change = changes.get(i);
      int r = FIRST_CHANGE_ROW + i;
      setText(sheet, r, 0, change.getDate());
      setText(sheet, r, 1, change.getUser());
      setText(sheet, r, 2, change.getComments());
      setText(sheet, r, 3, change.getVersion());
      setText(sheet, r, 4, change.getHtmlLink());
    }
    removeRowsFrom(sheet, FIRST_CHANGE_ROW + changes.size());
  }

  private void writeInstances(DeviceType deviceType) {
    Sheet sheet = workbook.getSheet(deviceType.name);
    List<IDeviceInstance> instances = deviceType.instances;
    for (int i = 0; i < instances.size(); i++) {
      IDeviceInstance instance = instances.get(i);
      for (Attribute attribute : deviceType.attributes) {
        setText(sheet, FIRST_INSTANCE_ROW + i, attribute.column,
            instance.getAttributeData(attribute.path));
      }
    }
    removeRowsFrom(sheet, FIRST_INSTANCE_ROW + instances.size());
  }

  /**
   * Writes the value as text. A cell that already shows that value is left as it is (keeping,
   * say, a number as a number); an empty value blanks the cell, keeping its style.
   */
  private void setText(Sheet sheet, int row, int column, String value) {
    String text = value == null ? "" : value;
    Row r = sheet.getRow(row);
    if (r == null) {
      if (text.isEmpty()) {
        return;
      }
      r = sheet.createRow(row);
    }
    Cell cell = r.getCell(column);
    if (cell == null) {
      if (!text.isEmpty()) {
        r.createCell(column).setCellValue(text);
      }
      return;
    }
    if (text(cell).equals(text)) {
      return;
    }
    cell.setBlank();
    if (!text.isEmpty()) {
      cell.setCellValue(text);
    }
  }

  private static void removeRowsFrom(Sheet sheet, int firstRow) {
    for (int r = sheet.getLastRowNum(); r >= firstRow; r--) {
      Row row = sheet.getRow(r);
      if (row != null) {
        sheet.removeRow(row);
      }
    }
  }

  // ---- the parts of a spec

  /** The project documentation; kept by the spec, so changes made to it are saved. */
  private static final class Documentation implements ISpecDocumentation {
    private String projectName;
    private String applicationName;
    private String projectDescription;
    private String projectOwner;
    private String faqLink;
    private String objectDescriptionsLink;
    private final List<ISpecChange> specChanges = new ArrayList<>();

    @Override
    public String getProjectName() {
      return projectName;
    }

    @Override
    public void setProjectName(String projectName) {
      this.projectName = textOf(projectName);
    }

    @Override
    public String getApplicationName() {
      return applicationName;
    }

    @Override
    public void setApplicationName(String applicationName) {
      this.applicationName = textOf(applicationName);
    }

    @Override
    public String getProjectDescription() {
      return projectDescription;
    }

    @Override
    public void setProjectDescription(String projectDescription) {
      this.projectDescription = textOf(projectDescription);
    }

    @Override
    public String getProjectOwner() {
      return projectOwner;
    }

    @Override
    public void setProjectOwner(String projectOwner) {
      this.projectOwner = textOf(projectOwner);
    }

    @Override
    public String getFaqLink() {
      return faqLink;
    }

    @Override
    public void setFaqLink(String faqLink) {
      this.faqLink = textOf(faqLink);
    }

    @Override
    public String getObjectDescriptionsLink() {
      return objectDescriptionsLink;
    }

    @Override
    public void setObjectDescriptionsLink(String objectDescriptionsLink) {
      this.objectDescriptionsLink = textOf(objectDescriptionsLink);
    }

    @Override
    public List<ISpecChange> getSpecChanges() {
      return Collections.unmodifiableList(specChanges);
    }

    @Override
    public void addSpecChange(ISpecChange specChange) {
      specChanges.add(Objects.requireNonNull(specChange, "specChange"));
    }

    private static String textOf(String value) {
      return value == null ? "" : value;
    }
  }

  /** A device type: one sheet. */
  private static final class DeviceType implements IDeviceType {
    private final String name;
    private final String description;
    private final List<Attribute> attributes;
    private final List<IDeviceInstance> instances = new ArrayList<>();

    DeviceType(String name, String description, List<Attribute> attributes) {
      this.name = name;
      this.description = description;
      this.attributes = Collections.unmodifiableList(new ArrayList<>(attributes));
    }

    @Override
    public String getDeviceTypeName() {
      return name;
    }

    @Override
    public String getDescription() {
      return description;
    }

    @Override
    public List<ISpecificationAttribute> getSpecificationAttributes() {
      return Collections.unmodifiableList(attributes);
    }

    /** The live list of instances, in order. */
    @Override
    public List<IDeviceInstance> getAllDeviceTypeInstances() {
      return instances;
    }

    @Override
    public IDeviceInstance getDeviceTypeInstance(int index) {
      return instances.get(index);
    }

    @Override
    public IDeviceInstance newDeviceInstance() {
      DeviceInstance instance =
          new DeviceInstance(this, new ArrayList<>(Collections.nCopies(attributes.size(), "")));
      instances.add(instance);
      return instance;
    }

    @Override
    public void deleteInstance(IDeviceInstance instance) {
      instances.remove(instance);
    }

    private int indexOf(String specsPath) {
      for (int i = 0; i < attributes.size(); i++) {
        if (attributes.get(i).path.equals(specsPath)) {
          return i;
        }
      }
      return -1;
    }
  }

  /** A device instance: one value per attribute of its type, in attribute order. */
  private static final class DeviceInstance implements IDeviceInstance {
    private final DeviceType deviceType;
    private List<String> values;

    DeviceInstance(DeviceType deviceType, List<String> values) {
      this.deviceType = deviceType;
      this.values = values;
    }

    /** The value, "" for an empty cell or a path the type does not have. */
    @Override
    public String getAttributeData(String specsPath) {
      int index = deviceType.indexOf(specsPath);
      return index < 0 ? "" : values.get(index);
    }

    @Override
    public void setData(List<String> row) throws WrongDataSizeException {
      int size = deviceType.attributes.size();
      if (row.size() != size) {
        throw new WrongDataSizeException("The device type " + deviceType.name + " has " + size
            + " attributes but the row holds " + row.size() + " values");
      }
      List<String> copy = new ArrayList<>(size);
      for (String value : row) {
        copy.add(value == null ? "" : value);
      }
      values = copy;
    }
  }

  /** An attribute: one column of a device type sheet. */
  private static final class Attribute implements ISpecificationAttribute {
    private final String path;
    private final int column;
    private final String tooltip;
    private final List<String> enumValues;
    private final boolean required;
    private final Color foreground;
    private final Color background;

    Attribute(String path, int column, String tooltip, List<String> enumValues, boolean required,
        Color foreground, Color background) {
      this.path = path;
      this.column = column;
      this.tooltip = tooltip;
      this.enumValues = enumValues;
      this.required = required;
      this.foreground = foreground;
      this.background = background;
    }

    @Override
    public String getSpecsPath() {
      return path;
    }

    @Override
    public String getTooltipText() {
      return tooltip;
    }

    @Override
    public List<String> getEnumValues() {
      return enumValues;
    }

    @Override
    public boolean isValueRequired() {
      return required;
    }

    @Override
    public Color getForegroundColor() {
      return foreground;
    }

    @Override
    public Color getBackgroundColor() {
      return background;
    }
  }
}
