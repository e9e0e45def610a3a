package research.ch.cern.unicos.plugins.olproc.specviewer.view.event;

import java.util.List;

import research.ch.cern.unicos.plugins.olproc.common.dto.RowsToColorDTO;

/**
 * Fired by the presenter (SpecViewerPresenter) to notify View that the Rows in it should be colored based on their
 * status.
 */
public class ColorRowsEvent
{
	/**
	 * The list is kept as passed, not copied, so later changes by the sender show up in the View.
	 */
	private final List<RowsToColorDTO> rowsToColor;

	/**
	 * Creates an event with the given parameters.
	 *
	 * @param rowsToColor
	 *            Rows in a table representing DeviceInstances to be colored
	 */
	public ColorRowsEvent(List<RowsToColorDTO> rowsToColor)
	{
		this.rowsToColor = rowsToColor;
	}

	public List<RowsToColorDTO> getRowsToColor()
	{
		return rowsToColor;
	}
}
