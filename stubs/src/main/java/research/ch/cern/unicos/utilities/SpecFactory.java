package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

/**
 * Stand-in for the larger program's SpecFactory: opens spec workbooks (.xlsx) with Apache POI.
 *
 * Opens spec files, and resource packages through the spec template they hold.
 */
public final class SpecFactory {

  /** Where a resource package (.jar/.zip) keeps its spec template. */
  static final String TEMPLATE_ENTRY = "Specs/Spec_Template.xlsx";

  private SpecFactory() {
  }

  /**
   * Opens the spec workbook at path.
   *
   * @throws CouldNotOpenSpecsException when the file is missing or is not a readable spec workbook
   */
  public static ISpecFile getSpec(String path) throws CouldNotOpenSpecsException {
    if (path == null) {
      throw new CouldNotOpenSpecsException("No spec file given");
    }
    File file = new File(path);
    byte[] content;
    try {
      content = Files.readAllBytes(file.toPath());
    } catch (IOException | InvalidPathException e) {
      throw new CouldNotOpenSpecsException("Could not read the spec file " + path, e);
    }
    return SpecWorkbook.read(content, file, "The spec file " + path);
  }

  /**
   * The spec at path for that resource package. A missing or empty (0 bytes) file is first made
   * from the package's spec template; any other file is opened as {@link #getSpec(String)} does.
   *
   * @throws CouldNotOpenSpecsException when the spec cannot be opened, or has to be made and the
   *     package has no file or no template
   */
  public static ISpecFile getSpec(UabResource resource, String path) throws CouldNotOpenSpecsException {
    if (path == null) {
      throw new CouldNotOpenSpecsException("No spec file given");
    }
    File file = new File(path);
    if (file.exists() && file.length() > 0) {
      return getSpec(path);
    }
    if (resource == null) {
      throw new CouldNotOpenSpecsException("No resource package given to make the spec " + path);
    }
    byte[] template = readTemplate(resource.getResourceFile());
    SpecWorkbook spec = SpecWorkbook.read(template, file,
        "The spec template of " + resource.getResourceFile());
    try {
      Files.write(file.toPath(), template);
    } catch (IOException | InvalidPathException e) {
      throw new CouldNotOpenSpecsException("Could not write the new spec file " + path, e);
    }
    return spec;
  }

  /**
   * A resource for the package file, named and versioned after its template's Resources Name and
   * Resources Version.
   *
   * @throws CouldNotOpenSpecsException when the package or its template cannot be read
   */
  public static UabResource readResourcePackage(File packageFile) throws CouldNotOpenSpecsException {
    SpecWorkbook template = readTemplateSpec(packageFile);
    return new UabResource(template.getResourcesName(), template.getResourcesVersion(), packageFile);
  }

  /** The package's spec template, opened in memory with no file to save to. */
  static SpecWorkbook readTemplateSpec(File packageFile) throws CouldNotOpenSpecsException {
    return SpecWorkbook.read(readTemplate(packageFile), null, "The spec template of " + packageFile);
  }

  /** The bytes of the package's spec template. */
  private static byte[] readTemplate(File packageFile) throws CouldNotOpenSpecsException {
    if (packageFile == null) {
      throw new CouldNotOpenSpecsException("The resource package has no file");
    }
    try (ZipFile zip = new ZipFile(packageFile)) {
      ZipEntry entry = zip.getEntry(TEMPLATE_ENTRY);
      if (entry == null) {
        throw new CouldNotOpenSpecsException(
            "The resource package " + packageFile + " holds no " + TEMPLATE_ENTRY);
      }
      try (InputStream in = zip.getInputStream(entry)) {
        return in.readAllBytes();
      }
    } catch (IOException e) {
      throw new CouldNotOpenSpecsException("Could not read the resource package " + packageFile, e);
    }
  }
}
