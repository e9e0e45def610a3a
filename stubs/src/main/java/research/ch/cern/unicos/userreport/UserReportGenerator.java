package research.ch.cern.unicos.userreport;

/**
 * Stand-in for the larger program's user report: the kinds of reported messages.
 */
public final class UserReportGenerator {

  public enum type { PROGRAM, DATA }

  private UserReportGenerator() {}
}
