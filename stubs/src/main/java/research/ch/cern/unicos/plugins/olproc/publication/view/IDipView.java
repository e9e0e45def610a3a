package research.ch.cern.unicos.plugins.olproc.publication.view;

/**
 * Stand-in for the larger program's Dip publication view.
 */
public interface IDipView extends IPublicationView {
}
