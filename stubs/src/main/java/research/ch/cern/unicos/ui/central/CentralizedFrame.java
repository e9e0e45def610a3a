package research.ch.cern.unicos.ui.central;

import javax.swing.JFrame;

/**
 * Stand-in for the larger program's frame that opens in the middle of the screen.
 */
public class CentralizedFrame extends JFrame {

  @Override
  public void pack() {
    super.pack();
    setLocationRelativeTo(null);
  }
}
