package research.ch.cern.unicos.ui.components.panels.file;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Stand-in for the larger program's file panel: a path field with Browse (CTRL+B), Load (CTRL+L)
 * and Clear buttons.
 */
public abstract class FileLoadingTwoButtonPanelBase extends JPanel {

  private final JTextField pathField = new JTextField(30);
  private final JButton browseButton = new JButton("Browse");
  private final JButton loadButton = new JButton("Load");
  private final JButton clearButton = new JButton("Clear");

  protected FileLoadingTwoButtonPanelBase() {
    super(new BorderLayout());
    pathField.setToolTipText(getFileLocationTooltip());
    browseButton.setToolTipText(getBrowseButtonTooltip());
    loadButton.setToolTipText(getLoadButtonTooltip());
    clearButton.setToolTipText("Clear the loaded data and the path");

    bind(browseButton, KeyEvent.VK_B, "browse", this::browse);
    bind(loadButton, KeyEvent.VK_L, "load", this::load);
    clearButton.addActionListener(e -> clear());

    pathField.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        updateButtonsRequested();
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        updateButtonsRequested();
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        updateButtonsRequested();
      }
    });

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
    buttons.add(browseButton);
    buttons.add(loadButton);
    buttons.add(clearButton);
    add(pathField, BorderLayout.CENTER);
    add(buttons, BorderLayout.EAST);
    updateButtonsTriggered();
  }

  private void bind(JButton button, int key, String name, Runnable action) {
    AbstractAction buttonAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (button.isEnabled()) {
          action.run();
        }
      }
    };
    button.addActionListener(buttonAction);
    getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, KeyEvent.CTRL_DOWN_MASK), name);
    getActionMap().put(name, buttonAction);
  }

  protected abstract void clear();

  protected abstract void load();

  protected abstract void browse();

  protected abstract String getFileLocationTooltip();

  protected abstract String getBrowseButtonTooltip();

  protected abstract String getLoadButtonTooltip();

  /** Called whenever the path changes. */
  protected abstract void updateButtonsRequested();

  /** Keeps the panel one row high in a vertical stack. */
  @Override
  public Dimension getMaximumSize() {
    return new Dimension(super.getMaximumSize().width, getPreferredSize().height);
  }

  public String getSelectedFilePath() {
    return pathField.getText();
  }

  public void setSelectedFilePath(String path) {
    pathField.setText(path);
  }

  /** Load needs a path. */
  protected void updateButtonsTriggered() {
    loadButton.setEnabled(!getSelectedFilePath().trim().isEmpty());
  }
}
