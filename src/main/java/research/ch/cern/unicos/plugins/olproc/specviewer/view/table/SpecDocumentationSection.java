/*
 * Fills a table with a specification's documentation: six label/value rows, a blank row, a "Spec
 * Changes" title, a five-column header, one row per change, then two blank rows. The public row
 * and column constants describe this fixed layout, and putData sends the label and header ranges
 * to the table as non-editable after the rows are added. Rows are appended to whatever the table
 * already holds, so the constants match only when it starts empty. No popup menu is attached to
 * this section.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.table;

import javax.swing.JPopupMenu;

import research.ch.cern.unicos.ui.utils.JTableUtils;
import research.ch.cern.unicos.utilities.ISpecChange;
import research.ch.cern.unicos.utilities.ISpecDocumentation;

/**
 * The UI representation of the documentation section of a specification.
 *
 */
public final class SpecDocumentationSection extends SpecSection<ISpecDocumentation>
{
  /**
   * Row indexes 0 to 5 follow the order of the label/value rows added in putData; row 6 is the
   * blank spacer and has no constant.
   */
  @SuppressWarnings("javadoc")
  public static final int PROJECT_NAME_ROW               = 0;
  @SuppressWarnings("javadoc")
  public static final int APPLICATION_NAME_ROW           = 1;
  @SuppressWarnings("javadoc")
  public static final int PROJECT_DESCRIPTION_ROW        = 2;
  @SuppressWarnings("javadoc")
  public static final int PROJECT_OWNER_ROW              = 3;
  @SuppressWarnings("javadoc")
  public static final int SPEC_FAQ_LINK_ROW              = 4;
  @SuppressWarnings("javadoc")
  public static final int OBJECT_DESCRIPTIONS_LINK_ROW   = 5;
  @SuppressWarnings("javadoc")
  public static final int SPEC_CHANGES_TITLE_ROW         = 7;
  @SuppressWarnings("javadoc")
  public static final int SPEC_CHANGES_TABLE_HEADER_ROW  = 8;
  @SuppressWarnings("javadoc")
  public static final int SPEC_CHANGES_TABLE_CONTENT_ROW = 8;
  /**
   * Column indexes inside the change rows, in the same order as the header names and change fields
   * written in putData.
   */
  @SuppressWarnings("javadoc")
  public static final int SPEC_CHANGES_DATE_COLUMN       = 0;
  @SuppressWarnings("javadoc")
  public static final int SPEC_CHANGES_USER_COLUMN       = 1;
  @SuppressWarnings("javadoc")
  public static final int SPEC_CHANGES_COMMENTS_COLUMN   = 2;
  @SuppressWarnings("javadoc")
  public static final int SPEC_CHANGES_VERSION_COLUMN    = 3;
  @SuppressWarnings("javadoc")
  public static final int SPEC_CHANGES_HTML_LINK_COLUMN  = 4;

  @Override
  public void putData(final ISpecDocumentation data) {
    // With no documentation nothing is added, and the table keeps its current rows.
    if (data == null) {
      return;
    }

    JTableUtils.addNewRow(this.table, new Object[] {"Project Name: ", data.getProjectName()});
    JTableUtils.addNewRow(this.table, new Object[] {"Application Name: ", data.getApplicationName()});
    JTableUtils.addNewRow(this.table,
                          new Object[] {"Project Description: ",
                                        data.getProjectDescription()});
    JTableUtils.addNewRow(this.table, new Object[] {"Project Owner: ", data.getProjectOwner()});
    JTableUtils.addNewRow(this.table, new Object[] {"Spec FAQ Link: ", data.getFaqLink()});
    JTableUtils.addNewRow(this.table,
                          new Object[] {"Object Descriptions Link: ",
                                        data.getObjectDescriptionsLink()});
    // This empty row becomes index 6 and separates the project details from the changes block.
    JTableUtils.addNewRow(this.table, new Object[0]);

    JTableUtils.addNewRow(this.table, new Object[] {"Spec Changes: "});
    JTableUtils.addNewRow(this.table, new Object[] {"Date", "User", "Comments", "Version", "HTML Link"});
    // Change rows start at index 9; with no changes, the title and header rows still appear.
    for (final ISpecChange specChange : data.getSpecChanges()) {
      JTableUtils.addNewRow(this.table,
                            new Object[] {specChange.getDate(),
                                          specChange.getUser(),
                                          specChange.getComments(),
                                          specChange.getVersion(),
                                          specChange.getHtmlLink()});
    }

    JTableUtils.addNewRow(this.table, new Object[0]);
    JTableUtils.addNewRow(this.table, new Object[0]);

    this.table.setCellsEditable(SpecDocumentationSection.PROJECT_NAME_ROW,
                                0,
                                SpecDocumentationSection.OBJECT_DESCRIPTIONS_LINK_ROW,
                                0,
                                false);

    // The range starts at the blank spacer row and ends at row 8, the header row, and spans the
    // column count, so change rows from index 9 on lie outside it.
    this.table.setCellsEditable(6,
                                0,
                                SpecDocumentationSection.SPEC_CHANGES_TABLE_CONTENT_ROW,
                                this.table.getColumnCount(),
                                false);

    this.table.clearSelection();
  }

  @Override
  public void setPopup(final JPopupMenu popup) {}
}
