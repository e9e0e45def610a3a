package research.ch.cern.unicos.plugins.olproc.specviewer.view.event;

/**
 * Fired from the SpecsPresenter to notify the View that the deviceData needs to be cleared.
 */
public class ClearDevicesEvent
{
}
