package research.ch.cern.unicos.plugins.olproc.specviewer.view.main;

import research.ch.cern.unicos.plugins.olproc.common.dto.TableDataStorage;

/**
 * Interface with methods to aid the Presenters in accessing the specs window.
 */
interface ISpecWindow
{
	/**
	 * Finds a table by device type name; SpecViewerWindow returns null when no name matches.
	 */
	TableDataStorage getTable(String deviceTypeName);

}
