package research.ch.cern.unicos.plugins.olproc.specchange.view;

import java.awt.GridLayout;
import java.time.LocalDate;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import research.ch.cern.unicos.core.extended.model.SpecChange;

/**
 * Stand-in for the larger program's spec change dialog: date, user, comments, version and link.
 */
public class SpecChangeView implements ISpecChangeView {

  private final JTextField date = new JTextField(LocalDate.now().toString(), 20);
  private final JTextField user = new JTextField(System.getProperty("user.name"), 20);
  private final JTextField comments = new JTextField(20);
  private final JTextField version;
  private final JTextField htmlLink = new JTextField(20);

  public SpecChangeView(String lastVersion) {
    version = new JTextField(lastVersion, 20);
  }

  @Override
  public SpecChange showDialog() {
    JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
    String[] labels = {"Date", "User", "Comments", "Version", "HTML Link"};
    JTextField[] fields = {date, user, comments, version, htmlLink};
    for (int i = 0; i < labels.length; i++) {
      panel.add(new JLabel(labels[i]));
      panel.add(fields[i]);
    }
    if (JOptionPane.showConfirmDialog(null, panel, "New spec change", JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
      return null;
    }
    SpecChange specChange = new SpecChange();
    specChange.setDate(date.getText());
    specChange.setUser(user.getText());
    specChange.setComments(comments.getText());
    specChange.setVersion(version.getText());
    specChange.setHtmlLink("", htmlLink.getText());
    return specChange;
  }
}
