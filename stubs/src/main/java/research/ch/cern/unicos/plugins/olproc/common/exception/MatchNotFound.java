package research.ch.cern.unicos.plugins.olproc.common.exception;

/**
 * Stand-in for the larger program's exception of a search without a match.
 */
public class MatchNotFound extends GenericOlprocException {
}
