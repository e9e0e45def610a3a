package research.ch.cern.unicos.plugins.olproc.common.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Named;
import javax.swing.JOptionPane;

import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Stand-in for the larger program's event handler: logs every message and shows the
 * ...WithPrompt ones in a dialog.
 */
@Named
public class OlprocEventHandler implements IOlprocEventHandler {

  private static final Logger LOGGER = Logger.getLogger("UABLogger");

  @Override
  public void handleInfo(String message, UserReportGenerator.type type) {
    LOGGER.log(Level.INFO, "[{0}] {1}", new Object[] {type, message});
  }

  @Override
  public void handleInfo(String message, UserReportGenerator.type type, Exception exception) {
    LOGGER.log(Level.INFO, "[" + type + "] " + message, exception);
  }

  @Override
  public void handleInfoWithPrompt(String message) {
    LOGGER.info(message);
    JOptionPane.showMessageDialog(null, message, "Information", JOptionPane.INFORMATION_MESSAGE);
  }

  @Override
  public void handleWarning(String message, UserReportGenerator.type type, Exception exception) {
    LOGGER.log(Level.WARNING, "[" + type + "] " + message, exception);
  }

  @Override
  public void handleWarningWithPrompt(String message) {
    LOGGER.warning(message);
    JOptionPane.showMessageDialog(null, message, "Warning", JOptionPane.WARNING_MESSAGE);
  }

  @Override
  public void handleError(String message, UserReportGenerator.type type, Exception exception) {
    LOGGER.log(Level.SEVERE, "[" + type + "] " + message, exception);
  }

  @Override
  public void handleErrorWithPrompt(Exception exception, String message) {
    LOGGER.log(Level.SEVERE, message, exception);
    JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
  }
}
