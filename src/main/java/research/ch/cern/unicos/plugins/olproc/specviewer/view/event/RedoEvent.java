/*
 * Wraps one Swing ActionEvent so it can be posted as a redo event.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.event;

import java.awt.event.ActionEvent;

public class RedoEvent
{
	private final ActionEvent evt;

	public RedoEvent(ActionEvent evt)
	{
		this.evt = evt;
	}

	public ActionEvent getEvt()
	{
		return evt;
	}
}
