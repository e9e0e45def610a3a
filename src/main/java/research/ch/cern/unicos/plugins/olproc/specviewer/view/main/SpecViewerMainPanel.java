/*
 * Main panel that stacks a file location panel above a spec content panel and adds a save step.
 * Building it creates both child panels, lays them out with saving disabled, and registers the
 * panel with the view; the Guava Subscribe annotation marks updateButtonState as its handler,
 * which enables saving only while a file path is selected. On save it warns when any table with an
 * index column is not in its original sorting order and, if the user agrees, passes the path, the
 * documentation table and the device tables to the presenter. The remaining getters delegate to
 * the content panel.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.main;

import com.google.common.eventbus.Subscribe;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import research.ch.cern.unicos.plugins.olproc.common.dto.TableDataStorage;
import research.ch.cern.unicos.plugins.olproc.common.view.components.configurationpanel.ConfigurationSavePanelBase;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.SearchDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.presenter.ISpecViewerPresenter;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.SpecViewerView;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.event.UpdateButtonStateEvent;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components.FileLoadingTwoButtonPanel;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.main.components.SpecContentPanel;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;
import research.ch.cern.unicos.ui.components.panels.layout.VerticalStackPanel;

/**
 * Contains the MAIN PANEL of the SpecViewerWindow.
 */
class SpecViewerMainPanel extends ConfigurationSavePanelBase
{
	private final transient ISpecViewerPresenter specViewerPresenter;
	private final transient SpecViewerView specViewerView;
	private final FileLoadingTwoButtonPanel fileLocationPanel;
	private final SpecContentPanel specContentPanel;

	/**
	 * Creates a main panel.
	 *
	 * @param specViewerPresenter
	 *            Specs viewer presenter
	 * @param specViewerView
	 *            Specs viewer view
	 */
	SpecViewerMainPanel(ISpecViewerPresenter specViewerPresenter, SpecViewerView specViewerView)
	{
		this.specViewerPresenter = specViewerPresenter;
		this.specViewerView = specViewerView;
		specContentPanel = new SpecContentPanel(specViewerPresenter, specViewerView);
		fileLocationPanel = new FileLoadingTwoButtonPanel(specViewerPresenter, specViewerView);
		layoutComponents();
		// Registering comes last so the handler, which reads the file location panel, can only run
		// once both child panels exist.
		specViewerView.register(this);
	}

	@Override
	protected void save()
	{
		boolean save = true;
		// When no table's order is altered, the save goes ahead without asking.
		if (isAnyDeviceInstanceSortingOrderAltered())
		{
			// Choosing No or closing the confirmation dialog gives a result other than YES_OPTION,
			// so save stays false and nothing is written.
			save = JOptionPane.showConfirmDialog(null, "Some device type instance data sorting order differs from the original! Would you like to continue and save?", "Warning", JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
		}
		if (save)
		{
			// The documentation table is optional; null is passed to the presenter when the
			// content panel has none.
			specViewerPresenter.saveSpecs(fileLocationPanel.getSelectedFilePath(), specContentPanel.getDocumentationSectionTable().orElse(null), specContentPanel.getDeviceSectionTables(), specViewerView);
		}
	}

	private boolean isAnyDeviceInstanceSortingOrderAltered()
	{
		for (Table table : specContentPanel.getTables())
		{
			// Tables without an index column never count: a table re-sorted by another column but
			// lacking an index column still saves with no warning. The loop stops at the first
			// altered table.
			if (table.hasIndexColumn() && !table.isSortedByOriginalSortingOrder())
			{
				return true;
			}
		}
		return false;
	}

	List<List<String>> getSelectedRows()
	{
		return specContentPanel.getSelectedRows();
	}

	public List<Table> getTables()
	{
		return specContentPanel.getTables();
	}

	SearchDTO getSearchData()
	{
		return specContentPanel.getSearchData();
	}

	private void layoutComponents()
	{
		// Saving stays disabled until an UpdateButtonStateEvent arrives while a file path is
		// selected.
		setSaveButtonEnabled(false);

		JPanel contentPanel = new VerticalStackPanel();
		contentPanel.add(fileLocationPanel);
		contentPanel.add(specContentPanel);
		add(contentPanel);

	}

	public TableDataStorage getSelectedTable()
	{
		return specContentPanel.getSelectedTable();
	}

	@Subscribe
	public void updateButtonState(UpdateButtonStateEvent event)
	{
		// The event's button status is ignored; only whether the selected path is empty matters,
		// and an empty path disables saving.
		setSaveButtonEnabled(!fileLocationPanel.getSelectedFilePath().isEmpty());
	}
}
