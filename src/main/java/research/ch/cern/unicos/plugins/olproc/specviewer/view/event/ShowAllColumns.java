package research.ch.cern.unicos.plugins.olproc.specviewer.view.event;

/**
 * Fired from the SpecsPresenter to notify the View that the no-longer hidden columns needs to be shown for all tabs.
 */
public class ShowAllColumns
{
}
