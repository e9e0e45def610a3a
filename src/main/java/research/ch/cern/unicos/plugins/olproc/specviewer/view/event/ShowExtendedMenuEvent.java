package research.ch.cern.unicos.plugins.olproc.specviewer.view.event;

/**
 * Fired from the SpecsPresenter to notify the View that the additional fields on Menu Option need to be displayed.
 */
public class ShowExtendedMenuEvent
{
}
