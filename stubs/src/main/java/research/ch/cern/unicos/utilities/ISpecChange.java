package research.ch.cern.unicos.utilities;

/**
 * Stand-in for the larger program's spec change: one entry of a spec's change history.
 */
public interface ISpecChange {

  String getDate();

  String getUser();

  String getComments();

  String getVersion();

  String getHtmlLink();
}
