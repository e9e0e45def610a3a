package research.ch.cern.unicos.plugins.olproc.common.view;

import com.google.common.eventbus.EventBus;

/**
 * Stand-in for the larger program's Swing view: its components exchange events on one EventBus.
 */
public abstract class ASwingView implements IOlprocView {

  private final EventBus eventBus = new EventBus();

  @Override
  public void register(Object subscriber) {
    eventBus.register(subscriber);
  }

  public void post(Object event) {
    eventBus.post(event);
  }
}
