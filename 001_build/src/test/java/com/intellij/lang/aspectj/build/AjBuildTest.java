/*
 * Exercises the ajc build end to end on an in-memory JPS model under a temporary folder. Settings
 * go in through the registered serializer extensions, modules are written to disk with their
 * sources, and the registered builder runs on a production target. The woven output is then run in
 * a fresh JVM. setUp gives each test a new model and compile context whose build data lives under
 * data in the temporary folder, and myOutputs gathers every file the builder registers.
 */
package com.intellij.lang.aspectj.build;

import com.intellij.lang.aspectj.build.config.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.aspectj.lang.JoinPoint;
import org.jdom.input.SAXBuilder;
import org.jetbrains.jps.ModuleChunk;
import org.jetbrains.jps.builders.DirtyFilesHolder;
import org.jetbrains.jps.builders.impl.RootsDirtyFilesHolder;
import org.jetbrains.jps.builders.java.*;
import org.jetbrains.jps.cmdline.ProjectDescriptor;
import org.jetbrains.jps.incremental.*;
import org.jetbrains.jps.incremental.messages.*;
import org.jetbrains.jps.model.*;
import org.jetbrains.jps.model.java.*;
import org.jetbrains.jps.model.library.*;
import org.jetbrains.jps.model.library.impl.JpsLibraryImpl;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.model.serialization.JpsModelSerializerExtension;
import org.jetbrains.jps.model.serialization.JpsProjectExtensionSerializer;
import org.jetbrains.jps.model.serialization.facet.JpsFacetConfigurationSerializer;
import org.jetbrains.jps.service.JpsServiceManager;
import org.jetbrains.jps.util.JpsPathUtil;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import static org.jetbrains.jps.incremental.ModuleLevelBuilder.ExitCode.*;
import static org.junit.Assert.*;

public class AjBuildTest {
  /**
   * The aspect prints trace before Hello.main runs; HELLO uses var, which compiles only because
   * the builder passes the running JVM's level to ajc.
   */
  private static final String TRACE = "public aspect Trace { before(): execution(* Hello.main(..)) { System.out.println(\"trace\"); } }";
  private static final String HELLO = "public class Hello { public static void main(String[] args) { var s = \"hello\"; System.out.println(s); } }";
  @Rule public TemporaryFolder myTemp = new TemporaryFolder();
  private JpsModel myModel;
  private CompileContext myContext;
  private final List<File> myOutputs = new ArrayList<>();

  @Before
  public void setUp() {
    myModel = JpsElementFactory.getInstance().createModel();
    // The builder acts only when the project's compiler is ajc; noSettingsAbortsOtherCompilerSkips
    // switches it to Javac to see the builder step aside.
    JpsJavaExtensionService.getInstance().getOrCreateCompilerConfiguration(myModel.getProject()).setJavaCompilerId("ajc");
    // The same data directory is reused later to reopen the build storages and check that stored
    // hashes persist.
    myContext = new CompileContext(new ProjectDescriptor(myModel, new File(myTemp.getRoot(), "data")));
  }

  @Test
  public void settingsLoad() throws Exception {
    loadCompilerSettings();
    JpsLibrary projectLib = myModel.getProject().getLibraryCollection().addLibrary(library("plib"));
    JpsLibrary appLib = myModel.getGlobal().getLibraryCollection().addLibrary(library("glib"));
    JpsModule app = module("app"), aspects = module("aspects");
    // The facet lists one aspect-path entry of each kind: project library, application library and
    // module.
    loadFacet(app, "<option name='weaveOnly' value='true'/><option name='aspectPath'><projectLibrary><option name='name' value='plib'/></projectLibrary>" +
                   "<appLibrary><option name='name' value='glib'/></appLibrary><module><option name='name' value='aspects'/></module></option>");
    AjModuleSettings settings = AjJpsModuleSettings.getSettings(app);
    assertTrue(settings.weaveOnly);
    assertSame(projectLib, settings.aspectPath.get(0).resolve());
    assertSame(appLib, settings.aspectPath.get(1).resolve());
    assertSame(aspects, settings.aspectPath.get(2).resolve());
    assertEquals(runtimeJar(), AjJpsCompilerSettings.getSettings(myModel.getProject()).ajcPath);
    assertEquals(List.of(output(app), "/plib", "/glib", output(aspects)),
                 AjBuilderBase.getAspectPath(new ModuleBuildTarget(app, JavaModuleBuildTargetType.TEST), settings));
  }

  @Test
  public void weavesAndRuns() throws Exception {
    loadCompilerSettings();
    JpsModule app = module("app", "Hello.java", HELLO, "Trace.aj", TRACE);
    assertEquals(OK, build(app, true));
    assertTrue(myOutputs.contains(new File(output(app), "Hello.class")));
    // trace before hello shows that the advice was woven into main.
    assertEquals("trace\nhello\n", run(output(app)));
  }

  @Test
  public void aspectPathChangeRebuilds() throws Exception {
    loadCompilerSettings();
    // lib holds only the aspect, and app gets lib's output on its aspect path through the facet.
    JpsModule lib = module("lib", "Trace.aj", TRACE), app = module("app", "Hello.java", HELLO);
    loadFacet(app, "<option name='aspectPath'><module><option name='name' value='lib'/></module></option>");
    assertEquals(OK, build(lib, true));
    assertEquals(OK, build(app, true));
    assertEquals("trace\nhello\n", run(output(app) + File.pathSeparator + output(lib)));
    // With no dirty sources and lib's output unchanged, the stored hashes match and nothing is
    // built.
    assertEquals(NOTHING_DONE, build(app, false));
    // A new file in lib's output changes its hash, which forces a rebuild even with no dirty
    // sources.
    Files.writeString(new File(output(lib), "changed.txt").toPath(), "x");
    assertEquals(OK, build(app, false));

    // Closing the storages and opening a fresh context on the same data directory proves that the
    // hashes were written to disk.
    myContext.getProjectDescriptor().dataManager.close();
    myContext = new CompileContext(new ProjectDescriptor(myModel, new File(myTemp.getRoot(), "data")));
    assertEquals(NOTHING_DONE, build(app, false));
    AjAspectPathIndex index = myContext.getProjectDescriptor().dataManager.getStorage(new ModuleBuildTarget(app, JavaModuleBuildTargetType.PRODUCTION), AjAspectPathIndex.PROVIDER);
    assertNotEquals(0, index.getSelfHash(output(lib)));
    // A path never seen by the index reads back as 0.
    assertEquals(0, index.getSelfHash(myTemp.getRoot() + "/unknown"));
    // An empty facet takes lib off the aspect path; the removed entry alone forces a rebuild, and
    // the output no longer prints trace.
    loadFacet(app, "");
    assertEquals(OK, build(app, false));
    assertEquals("hello\n", run(output(app)));
    // The removed entry was purged from the index, so the next build is idle again.
    assertEquals(NOTHING_DONE, build(app, false));
  }

  @Test
  public void syntaxErrorIsReported() throws Exception {
    loadCompilerSettings();
    JpsModule app = module("app", "Bad.java", "class Bad {\n  void f( {}\n}\n");
    assertEquals(ABORT, build(app, true));
    CompilerMessage error = (CompilerMessage)myContext.getMessages().get(0);
    assertEquals(BuildMessage.Kind.ERROR, error.getKind());
    assertEquals(new File(myTemp.getRoot(), "app/src/Bad.java").getPath(), error.getSourcePath());
    assertEquals(2, error.getLine());
  }

  @Test
  public void noSettingsAbortsOtherCompilerSkips() throws Exception {
    JpsModule app = module("app", "Hello.java", HELLO);
    // Without the AjcSettings component the builder aborts and reports the missing settings.
    assertEquals(ABORT, build(app, true));
    assertTrue(myContext.getMessages().get(0).getMessageText().startsWith("Compiler settings component not initialized for "));
    JpsJavaExtensionService.getInstance().getOrCreateCompilerConfiguration(myModel.getProject()).setJavaCompilerId("Javac");
    // With another compiler selected the builder does nothing and adds no message, so the count
    // stays 1.
    assertEquals(NOTHING_DONE, build(app, true));
    assertEquals(1, myContext.getMessages().size());
  }

  private void loadCompilerSettings() throws Exception {
    for (JpsModelSerializerExtension extension : extensions()) {
      for (JpsProjectExtensionSerializer serializer : extension.getProjectExtensionSerializers()) {
        if (serializer.getComponentName().equals("AjcSettings")) {
          // ajcPath is set to the runtime jar, which settingsLoad asserts afterwards.
          serializer.loadExtension(myModel.getProject(), xml("<component><option name='ajcPath' value='" + runtimeJar() + "'/></component>"));
        }
      }
    }
  }

  private static void loadFacet(JpsModule module, String options) throws Exception {
    for (JpsModelSerializerExtension extension : extensions()) {
      for (JpsFacetConfigurationSerializer<?> serializer : extension.getFacetConfigurationSerializers()) {
        if (serializer.getFacetTypeId().equals("AspectJ")) {
          // The facet is loaded straight into the module, with no parent element.
          serializer.loadExtension(xml("<configuration>" + options + "</configuration>"), "AspectJ", module, null);
        }
      }
    }
  }

  private static Iterable<JpsModelSerializerExtension> extensions() {
    return JpsServiceManager.getInstance().getExtensions(JpsModelSerializerExtension.class);
  }

  private static org.jdom.Element xml(String text) throws Exception {
    return new SAXBuilder().build(new StringReader(text)).getRootElement();
  }

  private static JpsLibrary library(String name) {
    JpsLibrary library = new JpsLibraryImpl<>(name, JpsJavaLibraryType.INSTANCE, new JpsDummyElement());
    library.addRoot("file:///" + name, JpsOrderRootType.COMPILED);
    return library;
  }

  /** Files: name, text pairs. */
  private JpsModule module(String name, String... files) throws IOException {
    JpsModule module = myModel.getProject().addModule(name, JpsJavaModuleType.INSTANCE);
    File root = new File(myTemp.getRoot(), name);
    module.addSourceRoot(JpsPathUtil.pathToUrl(root + "/src"), JavaSourceRootType.SOURCE);
    JpsJavaExtensionService.getInstance().getOrCreateModuleExtension(module).setOutputUrl(JpsPathUtil.pathToUrl(root + "/out"));
    new File(root, "src").mkdirs();
    // The varargs come as name and text pairs, so an odd count fails on the missing text.
    for (int i = 0; i < files.length; i += 2) {
      Files.writeString(new File(root, "src/" + files[i]).toPath(), files[i + 1]);
    }
    return module;
  }

  private static String output(JpsModule module) {
    // Always the production output, which is where build() writes.
    return JpsJavaExtensionService.getInstance().getOutputDirectory(module, false).getPath();
  }

  /** The registered ajc builder on the module's production target, all sources dirty or none. */
  private ModuleLevelBuilder.ExitCode build(JpsModule module, boolean dirty) throws Exception {
    ModuleBuildTarget target = new ModuleBuildTarget(module, JavaModuleBuildTargetType.PRODUCTION);
    DirtyFilesHolder<JavaSourceRootDescriptor, ModuleBuildTarget> holder = new RootsDirtyFilesHolder<>(myContext.getProjectDescriptor(), target, dirty);
    for (BuilderService service : JpsServiceManager.getInstance().getExtensions(BuilderService.class)) {
      for (ModuleLevelBuilder builder : service.createModuleLevelBuilders()) {
        if (builder instanceof AjBuilderBase) {
          // The output consumer only records each registered file in myOutputs.
          return builder.build(myContext, new ModuleChunk(Set.of(target)), holder, (t, file, sources) -> myOutputs.add(file));
        }
      }
    }
    throw new AssertionError("no ajc builder registered");
  }

  private static String runtimeJar() throws Exception {
    return new File(JoinPoint.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
  }

  private static String run(String classpath) throws Exception {
    // The child JVM gets the runtime jar after the given classpath; merging stderr into stdout
    // lets a failure show all output.
    Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classpath + File.pathSeparator + runtimeJar(), "Hello")
      .redirectErrorStream(true).start();
    String out = new String(process.getInputStream().readAllBytes());
    // On a non-zero exit the captured output becomes the assertion message.
    assertEquals(out, 0, process.waitFor());
    return out;
  }
}
