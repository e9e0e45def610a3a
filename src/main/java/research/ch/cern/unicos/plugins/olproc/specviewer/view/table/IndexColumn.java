package research.ch.cern.unicos.plugins.olproc.specviewer.view.table;

import java.awt.Color;

/**
 * The leading "#" column of a device table: each row's position in the spec it was loaded from.
 */
public final class IndexColumn {

  public static final Color FOREGROUND_COLOR = Color.DARK_GRAY;
  public static final Color BACKGROUND_COLOR = new Color(230, 230, 230);

  private IndexColumn() {}

  /**
   * Zero-padded, so the values sort as text in index order: 7 gives "000007".
   */
  public static String getFormattedValue(int index) {
    return String.format("%06d", index);
  }
}
