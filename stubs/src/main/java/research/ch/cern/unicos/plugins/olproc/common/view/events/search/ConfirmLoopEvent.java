package research.ch.cern.unicos.plugins.olproc.common.view.events.search;

/**
 * Stand-in for the larger program's event asking whether a search past its last match starts over.
 */
public class ConfirmLoopEvent {

  private final String textToFind;
  private final boolean regexp;

  public ConfirmLoopEvent(String textToFind, boolean regexp) {
    this.textToFind = textToFind;
    this.regexp = regexp;
  }

  public String getTextToFind() {
    return textToFind;
  }

  public boolean isRegexp() {
    return regexp;
  }
}
