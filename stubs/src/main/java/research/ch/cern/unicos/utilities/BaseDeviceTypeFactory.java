package research.ch.cern.unicos.utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

/**
 * Stand-in for the larger program's BaseDeviceTypeFactory: the device types of a resource package's
 * spec template.
 *
 * The device types of a resource package, read from its spec template: one meta model per device
 * sheet, in sheet order.
 */
public class BaseDeviceTypeFactory implements IDeviceTypeFactory {

  private final List<IUNICOSMetaModel> deviceTypes = new ArrayList<>();

  /**
   * Reads the device types of the package file's spec template.
   *
   * @throws CouldNotGetDeviceTypeFactoryException when the package or its template cannot be read
   */
  public BaseDeviceTypeFactory(File packageFile) throws CouldNotGetDeviceTypeFactoryException {
    ISpecFile template;
    try {
      template = SpecFactory.readTemplateSpec(packageFile);
    } catch (CouldNotOpenSpecsException e) {
      CouldNotGetDeviceTypeFactoryException failure =
          new CouldNotGetDeviceTypeFactoryException(e.getMessage());
      failure.initCause(e);
      throw failure;
    }
    for (IDeviceType deviceType : template.getAllDeviceTypes()) {
      deviceTypes.add(new MetaModel(deviceType.getDeviceTypeName(), deviceType.getDescription(),
          deviceType.getSpecificationAttributes()));
    }
  }

  @Override
  public List<IUNICOSMetaModel> getAllDeviceTypes() {
    return Collections.unmodifiableList(deviceTypes);
  }

  /** Thrown when the device types of a resource package cannot be had. */
  public static class CouldNotGetDeviceTypeFactoryException extends Exception {

    public CouldNotGetDeviceTypeFactoryException(String message) {
      super(message);
    }
  }

  /** A device type of the template: its name, description and attributes. */
  private static final class MetaModel implements IUNICOSMetaModel, IUNICOSMetaModel.Information {
    private final String name;
    private final String description;
    private final List<ISpecificationAttribute> attributes;

    MetaModel(String name, String description, List<ISpecificationAttribute> attributes) {
      this.name = name;
      this.description = description;
      this.attributes = attributes;
    }

    @Override
    public Information getInformation() {
      return this;
    }

    @Override
    public List<ISpecificationAttribute> getSpecificationAttributes() {
      return attributes;
    }

    @Override
    public String getName() {
      return name;
    }

    @Override
    public String getDescription() {
      return description;
    }
  }
}
