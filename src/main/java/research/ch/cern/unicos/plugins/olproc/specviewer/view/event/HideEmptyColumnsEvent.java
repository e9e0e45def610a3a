package research.ch.cern.unicos.plugins.olproc.specviewer.view.event;

/**
 * Fired from the SpecsPresenter to notify the View that the empty columns needs to be hidden.
 */
public class HideEmptyColumnsEvent
{
}
