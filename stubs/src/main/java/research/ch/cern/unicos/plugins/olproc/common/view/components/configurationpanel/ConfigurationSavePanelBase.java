package research.ch.cern.unicos.plugins.olproc.common.view.components.configurationpanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Stand-in for the larger program's panel of a configuration with a Save button under it.
 */
public abstract class ConfigurationSavePanelBase extends JPanel {

  private final JButton saveButton = new JButton("Save");

  protected ConfigurationSavePanelBase() {
    super(new BorderLayout());
    saveButton.setToolTipText("Save the SPEC file");
    saveButton.addActionListener(e -> save());
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.add(saveButton);
    add(buttonPanel, BorderLayout.SOUTH);
  }

  protected abstract void save();

  protected void setSaveButtonEnabled(boolean enabled) {
    saveButton.setEnabled(enabled);
  }
}
