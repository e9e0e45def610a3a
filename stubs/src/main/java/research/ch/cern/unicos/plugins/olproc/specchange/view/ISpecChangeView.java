package research.ch.cern.unicos.plugins.olproc.specchange.view;

import research.ch.cern.unicos.core.extended.model.SpecChange;

/**
 * Stand-in for the larger program's dialog asking for a new spec change.
 */
public interface ISpecChangeView {

  /** Shows the dialog; returns the spec change entered, or null when cancelled. */
  SpecChange showDialog();
}
