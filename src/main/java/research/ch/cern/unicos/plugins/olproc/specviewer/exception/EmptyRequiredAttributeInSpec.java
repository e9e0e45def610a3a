/*
 * Spec validation error for a required attribute left empty, located like its parent.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.exception;

public class EmptyRequiredAttributeInSpec extends InvalidDataInSpecs {

  public EmptyRequiredAttributeInSpec(int tabNumber, int row, int column, String errors) {

    super(tabNumber, row, column, errors);
  }

}
