package research.ch.cern.unicos.plugins.olproc.specviewer.view.event;

import research.ch.cern.unicos.plugins.olproc.common.dto.ButtonTableStatusDTO;

/**
 * Fired from the Presenter to notify the View that a change in some of the tables in it is detected (to update UI
 * button state).
 */
public class UpdateButtonStateEvent
{
	/**
	 * Carried with the event, though SpecViewerMainPanel.updateButtonState ignores it and looks
	 * only at the selected file path.
	 */
	private final ButtonTableStatusDTO buttonStatusDTO;

	public UpdateButtonStateEvent(ButtonTableStatusDTO buttonStatusDTO)
	{
		this.buttonStatusDTO = buttonStatusDTO;
	}

	public ButtonTableStatusDTO getButtonStatusDTO()
	{
		return buttonStatusDTO;
	}
}
