package research.ch.cern.unicos.plugins.olproc.specviewer.service;

import com.google.common.collect.Iterables;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.AttributeName;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeader;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeaderRow;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.table.TableHeaderRowEntry;
import research.ch.cern.unicos.utilities.ISpecificationAttribute;

/**
 * Builds the table header accepted by the table view from the specs attributes.
 *
 */

@Service
public class SpecsDisplayHeaderPreparatorService {

   /**
    * Base width of one leaf column; a grouped cell spanning n attributes gets n times this.
    */
   private static final int DEFAULT_COLUMN_WIDTH = 100;

   /**
    * Creates a table header based on the instance attribute list.
    * @param specificationAttributeList the list of all attributes of the instance
    * @param isSortingAware Flag to indicate if sorting is applied.
    * @return the header data stored as a TableHeader object.
    */
   public TableHeader getHeader(List<ISpecificationAttribute> specificationAttributeList, boolean isSortingAware) {
      //Compute header entries columns length
      Map<String, Integer> headerEntryColumnLength = getHeaderEntriesColumnLengths(specificationAttributeList);
      // Depth of the deepest path, e.g. 3 for "A:B:C" next to "A:D". It is zero for an empty
      // attribute list, and then only an empty final row is built.
      int rowsInHeader = getLongestHeaderRowsCount(specificationAttributeList);

      TableHeader tableHeader = new TableHeader(rowsInHeader);
      // One row per path level except the last. The last part of every path goes into the final
      // row, so "A:B:C" and "A:D" give two intermediate rows.
      for(int rowNumber = 0; rowNumber < rowsInHeader - 1; rowNumber++){
         TableHeaderRow row = getTableHeaderRow(specificationAttributeList, rowNumber, headerEntryColumnLength, rowsInHeader, isSortingAware);
         tableHeader.addRow(row);
      }
      tableHeader.setFinalRow(getFinalAttributeRow(specificationAttributeList, isSortingAware));
      return tableHeader;
   }

   /**
    * Fills intermediary row of table header which is below main header. Header cells are grouped and color.
    * @param specificationAttributeList the list of all attributes of the instance
    * @param rowNumber the index of current row
    * @param headerEntryColumnLength Map containing associations between header prefix and number of occurrences
    * @param rowsInHeader Defines the size of header
    * @param isSortingAware Flag specifying if table is using sorting
    * @return TableHeaderRow
    */
   private TableHeaderRow getTableHeaderRow(List<ISpecificationAttribute> specificationAttributeList, int rowNumber,
                                            Map<String, Integer> headerEntryColumnLength, int rowsInHeader, boolean isSortingAware) {
      TableHeaderRow tableHeaderRow = new TableHeaderRow();
      if(isSortingAware) {
         TableMetadataEnhancer.addIndexColumnToHeaderRow(tableHeaderRow);
      }
      for (ISpecificationAttribute specificationAttribute : specificationAttributeList) {
         List<String> headerRows = getHeaderRows(specificationAttribute);

         String name = " ";
         StringBuilder columnLengthKey = new StringBuilder();
         // True while rowNumber is above this attribute's last path part. Otherwise the cell is
         // blank and the key is the attribute's own path padded with ':' up to the header depth,
         // e.g. "A:D" at row 1 of 3 gives "A:D:", so each blank cell spans its own column.
         if (headerRows.size() - 1 > rowNumber) {
            columnLengthKey.append(StringUtils.join(headerRows.subList(0, rowNumber + 1), ":"));
            name = headerRows.get(rowNumber);
         } else {
            columnLengthKey.append(StringUtils.join(headerRows, ":"));
            // Padded keys match no counted prefix, so such cells fall back to a width of one
            // column.
            columnLengthKey.append(StringUtils.repeat(":", rowsInHeader - headerRows.size()));
         }
         // Number of attributes sharing this prefix. With "A:B:C" and "A:D", the row 0 cell "A"
         // counts 2 and becomes 200 wide.
         int columnWidth = getColumnWidth(headerEntryColumnLength, columnLengthKey.toString());
         TableHeaderRowEntry tableHeaderRowEntry =
               getEntry(new AttributeName(name,specificationAttribute.getSpecsPath()), columnWidth * DEFAULT_COLUMN_WIDTH, "",
                     Collections.emptyList(), false, specificationAttribute.getForegroundColor(),
                     specificationAttribute.getBackgroundColor());
         // Cells under the same prefix pass the same key, e.g. both "A:B:C" and "A:D" pass "A" in
         // row 0.
         tableHeaderRow.addEntry(tableHeaderRowEntry, columnLengthKey.toString());
      }
      return tableHeaderRow;
   }

   /**
    * Fills final row of table header containing the rightmost attribute specification.
    * @param specificationAttributeList the list of all attributes of the instance.
    * @param isSortingAware Flag specifying if table is using sorting
    * @return TableHeaderRow
    */
   private TableHeaderRow getFinalAttributeRow(List<ISpecificationAttribute> specificationAttributeList, boolean isSortingAware) {

      TableHeaderRow tableHeaderRow = new TableHeaderRow();
      if(isSortingAware) {
         TableMetadataEnhancer.addIndexColumnToFinalHeaderRow(tableHeaderRow);
      }
      for (ISpecificationAttribute specificationAttribute : specificationAttributeList) {
         // Tooltips are wrapped as HTML so that newlines in the text show as line breaks.
         String toolTipText = "<html>" + specificationAttribute.getTooltipText().replace("\n", "<br>") + "</html>";
         List<String> header = getHeaderRows(specificationAttribute);

         // The final row always shows the last path part at the base width. It also carries the
         // tooltip, enum values and required flag, which the intermediate rows leave empty.
         TableHeaderRowEntry rowEntry = getEntry(new AttributeName(Iterables.getLast(header),specificationAttribute.getSpecsPath()), DEFAULT_COLUMN_WIDTH,
               toolTipText, specificationAttribute.getEnumValues(), specificationAttribute.isValueRequired(),
               specificationAttribute.getForegroundColor(), specificationAttribute.getBackgroundColor());
         tableHeaderRow.addEntry(rowEntry, StringUtils.join(header, ":"));
      }
      return tableHeaderRow;
   }

   /**
    * Divides attribute name on the parts separated with ':'
    * @param specificationAttribute ISpecificationAttribute attribute with a full name
    * @return List of attribute name parts
    */
   private List<String> getHeaderRows(ISpecificationAttribute specificationAttribute) {
      // String.split drops trailing empty parts, so "A:B:" yields two rows. The returned list is
      // fixed-size.
      return Arrays.asList(specificationAttribute.getSpecsPath().split(":"));
   }

   /**
    * Creates an header entry.
    * @param name the entry name.
    * @param toolTipText the tooltip text for given entry cell.
    * @param enumValues the possible enum values
    * @param columnWidth the length of the column associated with given entry.
    * @return TableHeaderRowEntry the header entry object.
    */
   private TableHeaderRowEntry getEntry(
           AttributeName name,
           int columnWidth,
           String toolTipText,
           List<String> enumValues,
           boolean isRequired,
           Color foregroundColor,
           Color backgroundColor) {
      return new TableHeaderRowEntry(name, toolTipText, enumValues, isRequired, foregroundColor, backgroundColor, columnWidth);
   }

   /**
    * Counts columns length for header attributes. If an attribute has multiple rows, grouping could be applied.
    * @param specificationAttributeList the list of all attributes of the instance.
    * @return the map with columns lengths.
    */
   Map<String, Integer> getHeaderEntriesColumnLengths(List<ISpecificationAttribute> specificationAttributeList) {
      Map<String, Integer> headerEntriesColumnLengths = new HashMap<>();
      for (ISpecificationAttribute specificationAttribute : specificationAttributeList) {
         // Count header description prefixes so that headers with the same prefix can be grouped columns in a row.
         countColumnsForAttributeHeaderPrefixes(headerEntriesColumnLengths, specificationAttribute);
      }
      return headerEntriesColumnLengths;
   }

   /**
    * Increments number of columns for header name prefixes.
    * @param headerEntriesColumnLengths Map containing associations between header prefix and number of occurrences
    * @param specificationAttribute ISpecificationAttribute attribute containing path of the attribute
    */
   private void countColumnsForAttributeHeaderPrefixes(Map<String, Integer> headerEntriesColumnLengths, ISpecificationAttribute specificationAttribute) {
      // For "A:B:C" this counts "A", "A:B" and "A:B:C" once each. Keys use the same ':' join as
      // getTableHeaderRow so the lookups match.
      String[] attributeHeaderParts = specificationAttribute.getSpecsPath().split(":");
      StringBuilder headerPrefix = new StringBuilder();
      for (String attributeHeaderPart : attributeHeaderParts) {
         headerPrefix.append(attributeHeaderPart);
         incrementColumnsForPrefix(headerEntriesColumnLengths, headerPrefix.toString());
         headerPrefix.append(':');
      }
   }

   /**
    * Increment number of columns for given header prefix
    * @param headerEntriesColumnLengths Map containing associations between header prefix and number of occurrences
    * @param headerPrefix given header prefix
    */
   private void incrementColumnsForPrefix(Map<String, Integer> headerEntriesColumnLengths, String headerPrefix) {
      if (!headerEntriesColumnLengths.containsKey(headerPrefix)) {
         headerEntriesColumnLengths.put(headerPrefix, 1);
      } else {
         int currentColumnLength = headerEntriesColumnLengths.get(headerPrefix);
         headerEntriesColumnLengths.put(headerPrefix, currentColumnLength + 1);
      }
   }

   /**
    * Returns column length for table header prefix
    * @param headerEntryColumnLength Map containing associations between header prefix and number of occurrences
    * @param columnLengthKey String representation of attribute name
    * @return number of columns needed for prefix
    */
   int getColumnWidth(Map<String, Integer> headerEntryColumnLength, String columnLengthKey) {
      // A key with no counted prefix spans a single column.
      return headerEntryColumnLength.getOrDefault(columnLengthKey, 1);
   }

   /**
    * Finds the largest number of header rows among the attributes.
    * @param specificationAttributeList the list of all attributes of th instance.
    * @return the largest number of header rows.
    */
   int getLongestHeaderRowsCount(List<ISpecificationAttribute> specificationAttributeList) {
      int max = 0;
      for (ISpecificationAttribute specificationAttribute : specificationAttributeList) {
         // Same split as getHeaderRows, so the depth matches the number of parts used when
         // building rows.
         int rowsCount = specificationAttribute.getSpecsPath().split(":").length;
         if (max < rowsCount) {
            max = rowsCount;
         }
      }
      return max;
   }
}
