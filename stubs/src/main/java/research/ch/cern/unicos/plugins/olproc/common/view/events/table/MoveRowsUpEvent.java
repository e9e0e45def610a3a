package research.ch.cern.unicos.plugins.olproc.common.view.events.table;

/**
 * Stand-in for the larger program's table event of the same name.
 */
public class MoveRowsUpEvent {
}
