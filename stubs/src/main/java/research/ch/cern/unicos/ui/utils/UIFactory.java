package research.ch.cern.unicos.ui.utils;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Stand-in for the larger program's factory of common Swing parts.
 */
public final class UIFactory {

  private UIFactory() {}

  public static Border createBorder(String title) {
    return BorderFactory.createTitledBorder(title);
  }
}
