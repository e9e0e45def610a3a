package research.ch.cern.unicos.host;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import research.ch.cern.unicos.plugins.interfaces.HostPlugin;
import research.ch.cern.unicos.plugins.olproc.common.dto.UABResourcePackageInfo;
import research.ch.cern.unicos.plugins.olproc.publication.view.CmwView;
import research.ch.cern.unicos.plugins.olproc.publication.view.DipView;
import research.ch.cern.unicos.plugins.olproc.publication.view.RecipesView;
import research.ch.cern.unicos.plugins.olproc.specviewer.presenter.ISpecViewerPresenter;
import research.ch.cern.unicos.plugins.olproc.specviewer.session.SpecViewerSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.ISpecViewerView;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.utilities.SpecFactory;

/**
 * Stands in for the host program that loads the spec viewer plug-in: wires it with Spring, sets the
 * session's base resource package and workspace, and opens the window.
 *
 * <p>Arguments: [--workspace DIR] [--publications NAME,...] [RESOURCE_PACKAGE.jar]
 */
public final class SpecViewerHostExample {

  private SpecViewerHostExample() {}

  public static void main(String[] args) throws Exception {
    String workspace = new File(".").getAbsolutePath();
    List<String> publications = null;
    File resourcePackage = null;
    for (int i = 0; i < args.length; i++) {
      if ("--workspace".equals(args[i])) {
        workspace = args[++i];
      } else if ("--publications".equals(args[i])) {
        publications = Arrays.asList(args[++i].split(","));
      } else {
        resourcePackage = new File(args[i]);
      }
    }

    AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("research.ch.cern.unicos");
    SpecViewerSessionDataStorage session = context.getBean(SpecViewerSessionDataStorage.class);
    session.setWorkspaceDir(workspace);
    if (resourcePackage != null) {
      UabResource resource = SpecFactory.readResourcePackage(resourcePackage);
      context.getBean(HostPlugin.class).install(resource);
      session.setBaseUABResource(new UABResourcePackageInfo(resource, resource.getName(), resource.getVersion()));
    }

    ISpecViewerPresenter presenter = context.getBean(ISpecViewerPresenter.class);
    List<String> configurations = publications;
    SwingUtilities.invokeLater(() -> {
      ISpecViewerView view = presenter.present();
      if (configurations != null) {
        presenter.setExtendedDipView(new DipView(view, configurations));
        presenter.setExtendedCmwView(new CmwView(view, configurations));
        presenter.setExtendedRecipesView(new RecipesView(view, configurations));
        presenter.showExtendedMenu(view);
      }
    });
  }
}
