package research.ch.cern.unicos.plugins.olproc.specviewer.view.event;

/**
 * Fired from the SpecsPresenter to notify the View that the marked rows needs to be unmarked (that happens when a mark
 * column is clicked (used to represent a checkbox)).
 */
public class DeselectMarkedRowsEvent
{
}
