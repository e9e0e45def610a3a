package research.ch.cern.unicos.plugins.olproc.specviewer.view.event;

/**
 * Fired from the SpecsPresenter to notify the View that the non-required columns needs to be hidden.
 */
public class HideNonRequiredColumnsEvent
{
}
