package research.ch.cern.unicos.plugins.interfaces;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Named;

import research.ch.cern.unicos.updates.registry.UabResource;

/**
 * Stand-in for the larger program's host plug-in: keeps the list of installed resource packages.
 *
 * A host plug-in with the resource packages installed through {@link #install(UabResource)}.
 */
@Named
public class HostPlugin implements IPlugin {

  private final List<UabResource> installedResources = new CopyOnWriteArrayList<>();

  /** The installed packages in installation order (a read-only view). */
  @Override
  public List<UabResource> getInstalledResources() {
    return Collections.unmodifiableList(installedResources);
  }

  /** Adds the package to the installed ones. */
  public void install(UabResource resource) {
    installedResources.add(Objects.requireNonNull(resource, "resource"));
  }
}
