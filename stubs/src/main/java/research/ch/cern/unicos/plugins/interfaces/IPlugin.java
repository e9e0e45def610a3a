package research.ch.cern.unicos.plugins.interfaces;

import java.util.List;

import research.ch.cern.unicos.updates.registry.UabResource;

/**
 * Stand-in for the larger program's IPlugin: the host plug-in, as far as its installed resource
 * packages go.
 *
 * The host plug-in whose installed resource packages are consulted.
 */
public interface IPlugin {

  /** The resource packages installed for this plug-in. */
  List<UabResource> getInstalledResources();
}
