/*
 * Checks one table cell against its column's rules and reports a failure by throwing an exception
 * that carries the sheet, row and column indexes and a message naming the column header. Only
 * columns the table marks as required are checked. A column with a non-empty list of permitted
 * values must hold one of them, and any other required column must simply be non-empty.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.service;

import java.util.List;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.specviewer.exception.EmptyRequiredAttributeInSpec;
import research.ch.cern.unicos.plugins.olproc.specviewer.exception.InvalidDataInSpecs;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;

/**
 * Service to do data validation inside tables cells.
 *
 */
@Named
public class CellValidationService {
  void validateCell(int deviceTypeSheetIndex, Table table, int rowIndex, int columnIndex)
      throws InvalidDataInSpecs {
        
    if (isColumnRequired(table, columnIndex)) {
      String value = table.getValueAt(rowIndex, columnIndex).toString();

      // An enumerated column is checked only against its list, so an empty value passes here when
      // the list itself contains the empty string.
      if (isEnumerationValuesForAttributePresent(table, columnIndex)) {
        validateValueWithEnumeration(deviceTypeSheetIndex, table, rowIndex, columnIndex, value);
      } else if (value.isEmpty()) {
        raiseEmptyValueError(deviceTypeSheetIndex, table, rowIndex, columnIndex);
      }
    }
  }

  private void validateValueWithEnumeration(int deviceTypeSheetIndex, Table table, int rowIndex,
      int columnIndex, String value) throws InvalidDataInSpecs {
    boolean isDataValid = isValuePresentInEnumeration(table, columnIndex, value);
    
    // A blank value missing from the list gets the empty-value message, so the user is told to
    // fill the cell rather than that the empty string is not permitted.
    if(!isDataValid) {
      if (value.isEmpty()) {
        raiseEmptyValueError(deviceTypeSheetIndex, table, rowIndex, columnIndex);
      } else {
        raiseInvalidValueError(deviceTypeSheetIndex, table, rowIndex, columnIndex, value);
      }
    } 
  }

  private void raiseInvalidValueError(int deviceTypeSheetIndex, Table table, int rowIndex, int columnIndex, String value)
      throws InvalidDataInSpecs {
    String message = 
        "The column '" + table.getHeader(columnIndex) + "' has an invalid value '" + value
            + "'. Please, select a permitted value from the list!";
    throw new InvalidDataInSpecs(deviceTypeSheetIndex, rowIndex, columnIndex, message);
  }

  private void raiseEmptyValueError(int deviceTypeSheetIndex, Table table, int rowIndex, int columnIndex)
      throws EmptyRequiredAttributeInSpec {
    String message = 
        "The column '" + table.getHeader(columnIndex) + "' is required and should be filled!";
    throw new EmptyRequiredAttributeInSpec(deviceTypeSheetIndex, rowIndex, columnIndex, message);
  }

  private boolean isValuePresentInEnumeration(Table table, int columnIndex, String value) {
    List<String> enumeration = table.getEnumerationValue(columnIndex);
    // Matching uses String equals, so it is exact and case-sensitive: with the list ["ON", "OFF"],
    // the value "on" is rejected.
    return enumeration.indexOf(value) != -1;
  }

  private boolean isColumnRequired(Table table, int columnIndex) {
    return table.getRequired(columnIndex);
  }

  private boolean isEnumerationValuesForAttributePresent(Table table, int columnIndex) {
    List<String> enumeration = table.getEnumerationValue(columnIndex);
    // A null or empty list means the column has no fixed values and falls back to the plain
    // non-empty check.
    return enumeration != null && !enumeration.isEmpty();
  }

}
