/*
 * Event object carrying one tab name, which is read back through getTabName.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.event;

public class GoToSheetEvent
{
	private final String tabName;

	public GoToSheetEvent(String tabName)
	{
		this.tabName = tabName;
	}

	public String getTabName()
	{
		return tabName;
	}
}
