package research.ch.cern.unicos.plugins.olproc.common.view;

/**
 * Stand-in for the larger program's view: components register on it to receive its events.
 */
public interface IOlprocView {

  void register(Object subscriber);
}
