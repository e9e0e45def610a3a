/*
 * Immutable event holding a tab number, a column and a row as plain ints, returned unchanged by
 * the getters; no range checks are made on them.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.event;

public class SetSelectedRowEvent
{
	private final int tabNumber;
	private final int column;
	private final int row;

	public SetSelectedRowEvent(int tabNumber, int column, int row)
	{
		this.tabNumber = tabNumber;
		this.column = column;
		this.row = row;
	}

	public int getTabNumber()
	{
		return tabNumber;
	}

	public int getColumn()
	{
		return column;
	}

	public int getRow()
	{
		return row;
	}
}
