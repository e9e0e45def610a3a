package research.ch.cern.unicos.utilities;

/**
 * Stand-in for the larger program's view of a spec's contents: its project documentation.
 */
public interface IInstancesFacade {

  ISpecDocumentation getProjectDocumentation();
}
