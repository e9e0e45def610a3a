package research.ch.cern.unicos.plugins.olproc.specviewer.view.event;

/**
 * Fired from the SpecViewerPresenter to notify the View that the selected path to specs files needs to modified
 */
public class SetSelectedSpecsPathEvent
{
	/**
	 * Stored as given; null or empty paths are not rejected here.
	 */
	private final String selectedPath;

	public SetSelectedSpecsPathEvent(String selectedPath)
	{
		this.selectedPath = selectedPath;
	}

	public String getSelectedPath()
	{
		return selectedPath;
	}
}
