package research.ch.cern.unicos.ui.components.panels.layout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Stand-in for the larger program's panel that stacks its components vertically.
 */
public class VerticalStackPanel extends JPanel {

  public VerticalStackPanel() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }
}
