package research.ch.cern.unicos.plugins.olproc.common.utils;

import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Stand-in for the larger program's reporter of messages: the plain ones are logged, the
 * ...WithPrompt ones are also shown to the user.
 */
public interface IOlprocEventHandler {

  void handleInfo(String message, UserReportGenerator.type type);

  void handleInfo(String message, UserReportGenerator.type type, Exception exception);

  void handleInfoWithPrompt(String message);

  void handleWarning(String message, UserReportGenerator.type type, Exception exception);

  void handleWarningWithPrompt(String message);

  void handleError(String message, UserReportGenerator.type type, Exception exception);

  void handleErrorWithPrompt(Exception exception, String message);
}
