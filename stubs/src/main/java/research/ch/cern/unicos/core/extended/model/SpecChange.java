package research.ch.cern.unicos.core.extended.model;

import research.ch.cern.unicos.utilities.ISpecChange;

/**
 * Stand-in for the larger program's SpecChange: one entry of a spec's change history, filled by
 * setters.
 */
public class SpecChange implements ISpecChange {

  private String date;
  private String user;
  private String comments;
  private String version;
  private String htmlLink;

  public SpecChange() {
    // every field starts null
  }

  @Override
  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  @Override
  public String getUser() {
    return user;
  }

  public void setUser(String user) {
    this.user = user;
  }

  @Override
  public String getComments() {
    return comments;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  @Override
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  @Override
  public String getHtmlLink() {
    return htmlLink;
  }

  /** Sets the link; the display text is not kept, as the spec stores the link alone. */
  public void setHtmlLink(String text, String link) {
    this.htmlLink = link;
  }
}
