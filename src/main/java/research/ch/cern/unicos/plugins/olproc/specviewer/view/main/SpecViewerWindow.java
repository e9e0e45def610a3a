/*
 * Top-level frame for the specs viewer that holds a single main panel and delegates every getter
 * to it: selected rows, tables, search parameters and the active table. It also finds a table by
 * device type name by searching those tables.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.main;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JFrame;

import research.ch.cern.unicos.plugins.olproc.common.dto.TableDataStorage;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.SearchDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.presenter.ISpecViewerPresenter;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.SpecViewerView;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;
import research.ch.cern.unicos.ui.central.CentralizedFrame;

/**
 * Representation of the overall concrete interface that will be used to interact with the other interfaces.
 */
public class SpecViewerWindow extends CentralizedFrame implements ISpecWindow
{
	private final SpecViewerMainPanel specViewerMainPanel;

	/**
	 * Creates a Centralized Frame window for the specs viewer view.
	 *
	 * @param specViewerPresenter
	 *            Specs viewer presenter
	 * @param specViewerView
	 *            Specs viewer view
	 */
	public SpecViewerWindow(ISpecViewerPresenter specViewerPresenter, SpecViewerView specViewerView)
	{
		super();
		// The main panel is built first so it can be added and taken into account by pack at the
		// end of the constructor.
		specViewerMainPanel = new SpecViewerMainPanel(specViewerPresenter, specViewerView);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle("Specs viewer");
		setPreferredSize(new Dimension(648, 700));

		add(specViewerMainPanel);

		// pack sizes the frame from the 648 by 700 preferred size set above.
		pack();
	}

	public List<List<String>> getSelectedRows()
	{
		return specViewerMainPanel.getSelectedRows();
	}

	public List<Table> getTables()
	{
		return specViewerMainPanel.getTables();
	}

	@Override
	public TableDataStorage getTable(String deviceTypeName)
	{
		// This is a linear search with an exact, case-sensitive name match. The first matching
		// table wins, and null is returned when none matches, so callers must check for null.
		for (TableDataStorage table : getTables())
		{
			if (table.getName().equals(deviceTypeName))
			{
				return table;
			}
		}
		return null;
	}

	public SearchDTO getSearchParameters()
	{
		return specViewerMainPanel.getSearchData();
	}

	public TableDataStorage getActiveTable()
	{
		return specViewerMainPanel.getSelectedTable();
	}

}
