package research.ch.cern.unicos.plugins.olproc.common.view.dialogs;

import com.google.common.eventbus.Subscribe;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import research.ch.cern.unicos.plugins.olproc.common.view.events.search.ConfirmLoopEvent;

/**
 * Stand-in for the larger program's search dialog: a text and a regular-expression box; OK hands
 * them to okClicked. Registered on a view, it asks on a ConfirmLoopEvent whether to search again
 * from the start.
 */
public abstract class SearchDialog extends JDialog {

  private final JTextField searchField = new JTextField(25);
  private final JCheckBox regexpBox = new JCheckBox("Regular expression");

  protected SearchDialog() {
    setTitle("Find");
    JButton okButton = new JButton("OK");
    JButton cancelButton = new JButton("Cancel");
    okButton.addActionListener(e -> {
      setVisible(false);
      okClicked(searchField.getText(), regexpBox.isSelected());
    });
    cancelButton.addActionListener(e -> setVisible(false));

    JPanel fields = new JPanel(new GridLayout(3, 1));
    fields.add(new JLabel("Text to find:"));
    fields.add(searchField);
    fields.add(regexpBox);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(okButton);
    buttons.add(cancelButton);
    JPanel content = new JPanel();
    content.add(fields);
    content.add(buttons);
    setContentPane(content);
    getRootPane().setDefaultButton(okButton);
    pack();
    setLocationRelativeTo(null);
  }

  protected abstract void okClicked(String value, boolean regexp);

  /** Makes the next search start from the beginning. */
  protected abstract void loopSearch();

  public void displayDialog(String lastValue, boolean regexp) {
    searchField.setText(lastValue);
    searchField.selectAll();
    regexpBox.setSelected(regexp);
    setVisible(true);
    toFront();
  }

  @Subscribe
  public void confirmLoop(ConfirmLoopEvent event) {
    int answer = JOptionPane.showConfirmDialog(null,
        "No more matches for '" + event.getTextToFind() + "'. Search again from the first tab?", "Find",
        JOptionPane.YES_NO_OPTION);
    if (answer == JOptionPane.YES_OPTION) {
      loopSearch();
      // Searched once the view has handled the new start position.
      SwingUtilities.invokeLater(() -> okClicked(event.getTextToFind(), event.isRegexp()));
    }
  }
}
