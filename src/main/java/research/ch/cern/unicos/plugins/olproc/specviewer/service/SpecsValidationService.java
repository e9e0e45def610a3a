/*
 * Validates edited spec tables one sheet at a time. For each table it finds the
 * DeviceIdentification:Name column once. Then, for every row, it checks that the name does not
 * occur in a later row and hands each cell to the cell validation service. The first problem found
 * throws InvalidDataInSpecs with the sheet, row and column indexes, which stops all further
 * checks. If the name column is missing, a warning prompt is shown and name uniqueness is skipped,
 * but cell checks still run.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.service;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.dto.TableDataStorage;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.specviewer.exception.InvalidDataInSpecs;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;

@Named
public class SpecsValidationService {

    private final CellValidationService cellValidationService;
    private final IOlprocEventHandler eventHandler;

    @Inject
    SpecsValidationService(CellValidationService cellValidationService, IOlprocEventHandler eventHandler) {
        this.cellValidationService = cellValidationService;
        this.eventHandler = eventHandler;
    }

    /**
     * The sheet index is the table's position in the list; it is passed down so any exception can
     * point to the failing sheet.
     */
    void validateData(List<Table> data) throws InvalidDataInSpecs {

        for (int deviceTypeSheetIndex = 0; deviceTypeSheetIndex < data.size(); deviceTypeSheetIndex++) {
            Table table = data.get(deviceTypeSheetIndex);
            // A table lacking the name column triggers one warning prompt per table, not one per
            // row.
            int deviceIdentificationIndex = getDeviceInstanceNameColumnIndex(table);
            validateSheet(deviceTypeSheetIndex, table, deviceIdentificationIndex);
        }
    }

    private void validateSheet(int deviceTypeSheetIndex, Table table, int deviceIdentificationIndex) throws InvalidDataInSpecs {
        for (int rowIndex = 0; rowIndex < table.getRowCount(); rowIndex++) {
            validateRow(deviceTypeSheetIndex, table, deviceIdentificationIndex, rowIndex);
        }
    }

    private void validateRow(int deviceTypeSheetIndex, Table table, int deviceIdentificationIndex, int rowIndex) throws InvalidDataInSpecs {
        // Uniqueness is checked before the cells, so a duplicate name is reported ahead of any
        // cell error in the same row.
        validateInstanceNameUnique(deviceTypeSheetIndex, table, deviceIdentificationIndex, rowIndex);

        for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
            cellValidationService.validateCell(deviceTypeSheetIndex, table, rowIndex, columnIndex);
        }
    }

    /**
     * Checks if the value is unique in the specified column for all the rows in the table.
     * @param table the data.
     * @param deviceIdentificationIndex the device identification's column index.
     * @param rowIndex the row index.
     * @throws InvalidDataInSpecs if DeviceIdentification:Name is already present in the specs file.
     */
    void validateInstanceNameUnique(int deviceTypeSheetIndex, TableDataStorage table, int deviceIdentificationIndex, int rowIndex) throws InvalidDataInSpecs {

        // -1 is the marker returned when the name column is absent, so the check is skipped.
        if(deviceIdentificationIndex != -1) {
            String deviceInstanceName = table.getValueAt(rowIndex, deviceIdentificationIndex).toString();

            // Only later rows are compared, so each pair is tested once. With names "A", "B", "A",
            // the error is raised at row 0, not row 2. Matching is exact and case-sensitive.
            for (int furtherRowIndex = rowIndex + 1; furtherRowIndex < table.getRowCount(); furtherRowIndex++) {
                String furtherInstanceName = table.getValueAt(furtherRowIndex, deviceIdentificationIndex).toString();
                if ( furtherInstanceName.equals(deviceInstanceName) ) {
                    String message = "The value '" + deviceInstanceName + "' appears more than once in column 'DeviceIdentification:Name'. Please, correct it!";
                    throw new InvalidDataInSpecs(deviceTypeSheetIndex, rowIndex, deviceIdentificationIndex, message);
                }
            }
        }
    }

    /**
     * Retrieves the DeviceIdentification:Name column index.
     * @param table data
     * @return index of DeviceIdentification:Name column index, or -1 if the column is missing
     */
    int getDeviceInstanceNameColumnIndex(TableDataStorage table) {
        String instanceAliasAttribute = "DeviceIdentification:Name";
        for(int j=0; j < table.getColumnCount(); j++){
            // The header must equal the full path exactly, and the first matching column wins.
            if(table.getHeader(j).equals(instanceAliasAttribute)){
                return j;
            }
        }
        eventHandler.handleWarningWithPrompt("Missing '" + instanceAliasAttribute + "' attribute in loaded specs, validation will not check if instances are unique");
        return -1;
    }
}
