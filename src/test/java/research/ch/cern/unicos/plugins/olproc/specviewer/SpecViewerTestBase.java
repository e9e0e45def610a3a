/*
 * Builds one context per test class: a component scan joined by a recording event handler that is
 * marked primary. The sample resource package is then read, installed through the host and made
 * the session's base package. Tests create views through newView so that closeViews can close them
 * afterwards. Each test gets its own temporary folder, which also becomes the session workspace
 * once a sample is copied. The context, presenter, session and handler are static and shared by
 * every test in a class, so views and messages are cleared after each test. The static helpers
 * walk Swing component trees depth-first to find tabs, buttons and menu items by type or text.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import research.ch.cern.unicos.plugins.interfaces.HostPlugin;
import research.ch.cern.unicos.plugins.olproc.common.dto.UABResourcePackageInfo;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.specviewer.presenter.ISpecViewerPresenter;
import research.ch.cern.unicos.plugins.olproc.specviewer.session.SpecViewerSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.SpecViewerView;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.main.SpecViewerWindow;
import research.ch.cern.unicos.plugins.olproc.specviewer.view.table.Table;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.SpecFactory;

/**
 * Wires the spec viewer as the host example does, over the project and the stand-ins, with a
 * recording event handler in place of the one that prompts.
 */
abstract class SpecViewerTestBase {

  /**
   * Resolved against the working directory; it holds the resource package jar and the sample spec
   * workbook.
   */
  static final File SAMPLES = new File("stubs/samples");

  static AnnotationConfigApplicationContext context;
  static ISpecViewerPresenter presenter;
  static SpecViewerSessionDataStorage session;
  static RecordingEventHandler events;
  static UabResource resource;

  @TempDir
  Path tempDir;

  private final List<TestView> views = new ArrayList<>();

  @BeforeAll
  static void wire() throws Exception {
    context = new AnnotationConfigApplicationContext();
    // It is registered before the scan and marked primary, so it wins wherever the scan also
    // yields another IOlprocEventHandler.
    context.registerBean(RecordingEventHandler.class, definition -> definition.setPrimary(true));
    context.scan("research.ch.cern.unicos");
    // Beans can be fetched only after refresh, which must follow the registration and the scan.
    context.refresh();
    presenter = context.getBean(ISpecViewerPresenter.class);
    session = context.getBean(SpecViewerSessionDataStorage.class);
    events = context.getBean(RecordingEventHandler.class);
    resource = SpecFactory.readResourcePackage(new File(SAMPLES, "SampleResources-1.0.0.jar"));
    // Installing the package lets services find it later by name and version alone, without its
    // file.
    context.getBean(HostPlugin.class).install(resource);
    session.setBaseUABResource(new UABResourcePackageInfo(resource, resource.getName(), resource.getVersion()));
  }

  @AfterAll
  static void close() {
    context.close();
  }

  @AfterEach
  void closeViews() {
    // Later tests read the last recorded message, so stale messages or open windows from this test
    // would mislead them.
    views.forEach(SpecViewerView::close);
    events.messages.clear();
  }

  /** A copy of the sample spec in the test's folder, which is the session's workspace. */
  String copySample() throws IOException {
    session.setWorkspaceDir(tempDir.toString());
    Path copy = tempDir.resolve("spec.xlsx");
    // Files.copy without a replace option throws if spec.xlsx already exists, so each test can
    // copy the sample once.
    Files.copy(SAMPLES.toPath().resolve("SampleSpec.xlsx"), copy);
    return copy.toString();
  }

  TestView newView() {
    TestView view = new TestView(presenter);
    views.add(view);
    return view;
  }

  TestView loadedView() throws IOException {
    TestView view = newView();
    presenter.loadSpecs(copySample(), view);
    return view;
  }

  static Table table(SpecViewerView view, String name) {
    // Throws NoSuchElementException when no table has that name.
    return view.getTables().stream().filter(t -> t.getName().equals(name)).findFirst().get();
  }

  static List<String> column(Table table, int column) {
    return table.getAllRows().stream().map(row -> row.get(column)).collect(Collectors.toList());
  }

  static void selectTab(SpecViewerView view, String name) {
    // Relies on the tab index equalling the table's position in getTables.
    find(window(view), JTabbedPane.class).setSelectedIndex(view.getTables().indexOf(table(view, name)));
  }

  static SpecViewerWindow window(SpecViewerView view) {
    try {
      // Reads the view's private specWindow field by reflection; if the field is missing or
      // renamed, the failure surfaces as IllegalStateException.
      Field field = SpecViewerView.class.getDeclaredField("specWindow");
      field.setAccessible(true);
      return (SpecViewerWindow) field.get(view);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  static AbstractButton button(Container root, String text) {
    // Matches the exact button text; when several buttons match, the first in depth-first order
    // wins.
    return findAll(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
  }

  static <T> T find(Container root, Class<T> type) {
    return findAll(root, type).get(0);
  }

  static <T> List<T> findAll(Container root, Class<T> type) {
    List<T> found = new ArrayList<>();
    // A JMenu keeps its items in its popup menu, not among its own components, so menus are walked
    // through getMenuComponents.
    for (Component component : root instanceof javax.swing.JMenu ? ((javax.swing.JMenu) root).getMenuComponents()
        : root.getComponents()) {
      if (type.isInstance(component)) {
        found.add(type.cast(component));
      }
      if (component instanceof Container) {
        found.addAll(findAll((Container) component, type));
      }
    }
    return found;
  }

  /** The spec viewer view with its modal prompts answered by the test. */
  static class TestView extends SpecViewerView {

    /**
     * While this is null, the browse dialog answers with the current path unchanged.
     */
    String browseAnswer;
    /**
     * Defaults to yes, so a save goes ahead once the file is confirmed.
     */
    boolean saveConfirmed = true;
    /**
     * Stays null until a save asks for confirmation, which lets checks tell that a save stopped
     * before that point.
     */
    String confirmedFile;
    /**
     * Counts the calls without showing anything, so the searches never block on a dialog.
     */
    int searchDialogs;
    int loopConfirmations;

    TestView(ISpecViewerPresenter presenter) {
      super(presenter);
    }

    @Override
    public String showSpecBrowseDialog(String workspace, String currentPath) {
      return browseAnswer == null ? currentPath : browseAnswer;
    }

    @Override
    public boolean promptUserForConfirmation(String filename) {
      confirmedFile = filename;
      return saveConfirmed;
    }

    @Override
    public void showSearchInputTextDialog(String lastValue, boolean regexp) {
      searchDialogs++;
    }

    @Override
    public void confirmSearchLoop(String textToFind, boolean regexp) {
      loopConfirmations++;
    }

    void search(String value) {
      // Acts as if the user typed the value into the search dialog and pressed OK, with regular
      // expressions off.
      searchOkClicked(value, false);
    }
  }

  /** Records the messages instead of logging and prompting. */
  static class RecordingEventHandler implements IOlprocEventHandler {

    /**
     * Messages are kept in arrival order, each prefixed by its kind, so checks can tell prompts
     * from plain reports.
     */
    final List<String> messages = new ArrayList<>();

    @Override
    public void handleInfo(String message, UserReportGenerator.type type) {
      messages.add("info: " + message);
    }

    @Override
    public void handleInfo(String message, UserReportGenerator.type type, Exception exception) {
      // The exception is dropped; only the message text is recorded.
      messages.add("info: " + message);
    }

    @Override
    public void handleInfoWithPrompt(String message) {
      messages.add("info prompt: " + message);
    }

    @Override
    public void handleWarning(String message, UserReportGenerator.type type, Exception exception) {
      messages.add("warning: " + message);
    }

    @Override
    public void handleWarningWithPrompt(String message) {
      messages.add("warning prompt: " + message);
    }

    @Override
    public void handleError(String message, UserReportGenerator.type type, Exception exception) {
      messages.add("error: " + message);
    }

    @Override
    public void handleErrorWithPrompt(Exception exception, String message) {
      messages.add("error prompt: " + message);
    }
  }
}
