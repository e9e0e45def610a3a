package research.ch.cern.unicos.plugins.olproc.specviewer.session;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.session.ResourceAwareSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DependantViews;
import research.ch.cern.unicos.utilities.ISpecDocumentation;

/**
 * Data storage of the SpecViewer.
 */
@Named
public class SpecViewerSessionDataStorage extends ResourceAwareSessionDataStorage {

  /**
   * List containing the tables displayed in the window.
   */
  private List<List<String>> storedRows = new ArrayList<>();

  /**
   * Representation of the spec file.
   */
  private ISpecDocumentation specsDocumentation;
  /**
   * Created once per storage instance and never replaced; clearLoadedSpecInfo leaves it as it is.
   */
  private final DependantViews dependantViews = new DependantViews();

  /**
   * Resets the application specific fields.
   */
  public void clearLoadedSpecInfo() {
    setSpecsDocumentation(null);
    setStoredRows(new ArrayList<>());
    // The current resource falls back to the base resource rather than to null, so the "?" results
    // below appear only when the base resource is itself null.
    setCurrentUABResource(getBaseUABResource());
  }

  /**
   * @return the tables displayed in the window
   */
  public List<List<String>> getStoredRows() {
    // Returns the stored list itself, so changes made by callers change the session state.
    return storedRows;
  }

  /**
   * Sets the tables displayed in the window
   *
   * @param rows
   *          the tables displayed to set
   */
  public void setStoredRows(final List<List<String>> rows) {
    // Keeps the given reference as it is; a null passed here is returned by getStoredRows later.
    this.storedRows = rows;
  }

  /**
   * @return the specs documentation
   */
  public ISpecDocumentation getSpecsDocumentation() {
    return specsDocumentation;
  }

  /**
   * Sets the specs documentation.
   *
   * @param specsDocumentation
   *          given specs documentation
   */
  public void setSpecsDocumentation(final ISpecDocumentation specsDocumentation) {
    this.specsDocumentation = specsDocumentation;
  }

  /**
   * Returns the description of the current resource. If there is no SPEC loaded, "?" is returned.
   *
   * @return the description of the currently loaded SPEC or "?"
   */
  public String getCurrentResourceDescription() {
    // Read twice, so the null check and the returned description both depend on the current
    // resource staying the same between the two calls.
    if (this.getCurrentUABResource() != null) {
      return this.getCurrentUABResource().getDescription();
    } else {
      return "?";
    }
  }

  /**
   * Returns the version of the current resource. If there is no SPEC loaded, "?" is returned.
   *
   * @return the version of the currently loaded SPEC or "?"
   */
  public String getCurrentResourceVersion() {
    if (this.getCurrentUABResource() != null) {
      return this.getCurrentUABResource().getVersion();
    } else {
      return "?";
    }
  }

  public DependantViews getDependantViews() {
    return dependantViews;
  }
}
