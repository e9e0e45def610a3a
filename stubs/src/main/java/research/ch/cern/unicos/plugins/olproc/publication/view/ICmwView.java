package research.ch.cern.unicos.plugins.olproc.publication.view;

/**
 * Stand-in for the larger program's Cmw publication view.
 */
public interface ICmwView extends IPublicationView {
}
