package research.ch.cern.unicos.utilities;

import java.util.List;

/**
 * Stand-in for the larger program's project documentation of a spec.
 */
public interface ISpecDocumentation {

  String getProjectName();

  void setProjectName(String projectName);

  String getApplicationName();

  void setApplicationName(String applicationName);

  String getProjectDescription();

  void setProjectDescription(String projectDescription);

  String getProjectOwner();

  void setProjectOwner(String projectOwner);

  String getFaqLink();

  void setFaqLink(String faqLink);

  String getObjectDescriptionsLink();

  void setObjectDescriptionsLink(String objectDescriptionsLink);

  /** The spec changes in their order. */
  List<ISpecChange> getSpecChanges();

  void addSpecChange(ISpecChange specChange);
}
