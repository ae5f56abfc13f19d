/*
 * Runs the JSP validator end to end on an exploded web artifact whose output lives in a temporary
 * folder. setUp writes the pages, builds a model with a JDK and the artifact, and locates the
 * validator and its target through the registered builder services. Every build creates a new
 * project descriptor over the same data directory and closes it afterwards. A later build
 * therefore reads the dependency records and stamps that an earlier one stored. Tests check the
 * error and progress messages in the context, and they read the stored dependency state back
 * directly.
 */
package org.jetbrains.jps.javaee.build.jspValidation;

import com.intellij.openapi.util.Pair;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.jps.builders.impl.RootsDirtyFilesHolder;
import org.jetbrains.jps.builders.artifacts.impl.ArtifactOutToSourceStorageProvider;
import org.jetbrains.jps.cmdline.ProjectDescriptor;
import org.jetbrains.jps.incremental.BuilderService;
import org.jetbrains.jps.incremental.CompileContext;
import org.jetbrains.jps.incremental.TargetBuilder;
import org.jetbrains.jps.incremental.artifacts.ArtifactBuildTarget;
import org.jetbrains.jps.incremental.artifacts.ArtifactOutputToSourceMapping.SourcePathAndRootIndex;
import org.jetbrains.jps.incremental.messages.BuildMessage;
import org.jetbrains.jps.incremental.messages.CompilerMessage;
import org.jetbrains.jps.incremental.messages.ProgressMessage;
import org.jetbrains.jps.javaee.model.web.WebArtifactType;
import org.jetbrains.jps.model.JpsDummyElement;
import org.jetbrains.jps.model.JpsElementFactory;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.artifact.JpsArtifact;
import org.jetbrains.jps.model.artifact.JpsArtifactService;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElementFactory;
import org.jetbrains.jps.model.java.JpsJavaSdkType;
import org.jetbrains.jps.model.library.impl.JpsLibraryImpl;
import org.jetbrains.jps.model.library.sdk.JpsSdk;
import org.jetbrains.jps.model.library.sdk.JpsSdkReference;
import org.jetbrains.jps.service.JpsServiceManager;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class JasperValidatorTest {
  @Rule
  public TemporaryFolder myTemp = new TemporaryFolder();
  private JpsModel myModel;
  private File myOutput;
  private File myBaseSource;
  private JasperValidator myValidator;
  private JspValidationTarget myTarget;
  /**
   * Empty unless a test replaces it; the dirty-files holder in build reports this list as the
   * removed files.
   */
  private Collection<String> myRemoved = List.of();

  @Before
  public void setUp() throws IOException {
    myOutput = myTemp.newFolder("web");
    write("ok.jsp", "<%@ include file=\"/WEB-INF/header.jspf\" %>\n<p>ok</p>\n");
    write("bad.jsp", "<html>\n<body>\n<% int x = 1;\n</body>\n");
    write("WEB-INF/header.jspf", "<h1>header</h1>\n");
    // An empty file that build associates with the JSP base class. The tests expect it among every
    // page's recorded dependencies.
    myBaseSource = myTemp.newFile("HttpJspBase.java");
    myModel = JpsElementFactory.getInstance().createModel();
    JpsArtifact artifact = JpsArtifactService.getInstance().addArtifact(myModel.getProject(), "web", JpsPackagingElementFactory.getInstance()
      .createArtifactRoot(), WebArtifactType.EXPLODED);
    artifact.setOutputPath(myOutput.getAbsolutePath());
    // The running JVM's home becomes a global JDK named "jdk", and the next line makes it the
    // project SDK.
    myModel.getGlobal().getLibraryCollection().addLibrary(new JpsLibraryImpl<>("jdk", JpsJavaSdkType.INSTANCE, new JpsSdk<JpsDummyElement>(System.getProperty("java.home"))));
    myModel.getProject().getSdkReferencesTable().setSdkReference(JpsJavaSdkType.INSTANCE, new JpsSdkReference<>("jdk"));
    for (BuilderService service : JpsServiceManager.getInstance().getExtensions(BuilderService.class)) {
      for (TargetBuilder<?, ?> builder : service.createBuilders()) {
        if (builder instanceof JasperValidator) {
          myValidator = (JasperValidator)builder;
          // Takes element 0 of the computed targets; the model holds exactly one exploded web
          // artifact with an output path, so there is exactly one target.
          myTarget = (JspValidationTarget)builder.getTargetTypes().get(0).computeAllTargets(myModel).get(0);
        }
      }
    }
  }

  @Test
  public void validatesWebArtifactOutput() throws Exception {
    ProjectDescriptor descriptor = descriptor();
    // Records that the output file bad.jsp came from "/src/web/bad.jsp". The error is then
    // expected under that source path rather than the output path, and close makes sure the record
    // is stored before the build reads it.
    descriptor.dataManager.getStorage(new ArtifactBuildTarget(myTarget.getArtifact()), ArtifactOutToSourceStorageProvider.INSTANCE)
      .update(file("bad.jsp").getAbsolutePath(), List.of(new SourcePathAndRootIndex("/src/web/bad.jsp", 0)));
    descriptor.dataManager.close();

    CompileContext context = build(true, true);
    List<CompilerMessage> errors = errors(context);
    assertEquals(errors.toString(), 1, errors.size());
    assertEquals("/src/web/bad.jsp", errors.get(0).getSourcePath());
    assertEquals(3, errors.get(0).getLine());
    List<Pair<String, Long>> state = descriptor().dataManager.getStorage(myTarget, JspDependenciesStorageProvider.INSTANCE)
      .getState(file("ok.jsp").getAbsolutePath());
    // The stored pairs are path and stamp; only the paths are compared.
    Set<String> dependencies = state.stream().map(pair -> pair.first).collect(Collectors.toSet());
    assertEquals(Set.of(file("WEB-INF/header.jspf").getAbsolutePath(), myBaseSource.getAbsolutePath()), dependencies);
  }

  @Test
  public void revalidatesWhenDependencyChanges() throws Exception {
    List<CompilerMessage> errors = errors(build(true, true));
    // With no output-to-source record, the error carries the output file's own path.
    assertEquals(file("bad.jsp").getAbsolutePath(), errors.get(0).getSourcePath());
    // Nothing is forced dirty and nothing changed, so no progress message appears, which means no
    // page was validated.
    assertEquals(0, validated(build(false, true)));

    File header = file("WEB-INF/header.jspf");
    // The stamp is moved backwards, not forwards, so a change is detected by difference rather
    // than by being newer. Only ok.jsp includes the header, so exactly one page is validated
    // again, and it passes.
    assertTrue(header.setLastModified(header.lastModified() - 10000));
    CompileContext context = build(false, true);
    assertEquals(1, validated(context));
    assertTrue(errors(context).isEmpty());
  }

  @Test
  public void reportsPageFailingInFragmentThatAnotherPageIncludes() throws Exception {
    // user.jspf uses a variable that only a.jsp declares before the include. a.jsp therefore
    // compiles and b.jsp fails, and together with bad.jsp that makes two errors.
    write("a.jsp", "<% String user = \"a\"; %>\n<%@ include file=\"/WEB-INF/user.jspf\" %>\n");
    write("b.jsp", "<%@ include file=\"/WEB-INF/user.jspf\" %>\n");
    write("WEB-INF/user.jspf", "<%= user.length() %>\n");
    List<CompilerMessage> errors = errors(build(true, true));
    assertEquals(errors.toString(), 2, errors.size());
  }

  @Test
  public void skipsRemovedPageWhoseDependencyChanged() throws Exception {
    build(true, true);
    assertTrue(file("ok.jsp").delete());
    File header = file("WEB-INF/header.jspf");
    assertTrue(header.setLastModified(header.lastModified() - 10000));
    myRemoved = List.of(file("ok.jsp").getAbsolutePath());
    // ok.jsp is gone, yet it depends on the touched header. Reporting it as removed must produce
    // no message at all, neither an error nor progress.
    assertTrue(build(false, true).getMessages().isEmpty());
  }

  @Test(timeout = 60000)
  public void validatesManyPages() throws Exception {
    for (int i = 0; i < 400; i++) {
      // 400 failing pages sit under 40 nested directories each; with bad.jsp that gives 401 errors
      // within the 60-second limit.
      write("WEB-INF/views/" + "section/".repeat(40) + i + ".jsp", "<p>\n<% int x = 1;\n");
    }
    assertEquals(401, errors(build(true, true)).size());
  }

  @Test
  public void doesNothingWithoutJasperParameters() throws Exception {
    // Without the version and classpath parameters the build emits nothing and stores no
    // dependency keys.
    assertTrue(build(true, false).getMessages().isEmpty());
    assertFalse(descriptor().dataManager.getStorage(myTarget, JspDependenciesStorageProvider.INSTANCE).getKeysIterator().hasNext());
  }

  /**
   * allDirty marks every root file dirty; when false, dirtiness comes from stamps saved by earlier
   * builds. The output consumer ignores what it receives.
   */
  private CompileContext build(boolean allDirty, boolean withJasper) throws Exception {
    ProjectDescriptor descriptor = descriptor();
    // The Java builder's record of the class every compiled JSP extends.
    descriptor.dataManager.getMappings().associate("org/apache/jasper/runtime/HttpJspBase", myBaseSource);
    CompileContext context = new CompileContext(descriptor);
    if (withJasper) {
      context.setBuilderParameter(JasperValidator.JASPER_VERSION_KEY, "9.0");
      // The test JVM's classpath is handed over as the Jasper classpath.
      context.setBuilderParameter(JasperValidator.JASPER_CLASSPATH, System.getProperty("java.class.path"));
    }
    myValidator.build(myTarget, new RootsDirtyFilesHolder<>(descriptor, myTarget, allDirty) {
      @Override
      public Collection<String> getRemovedFiles(JspValidationTarget target) {
        return myRemoved;
      }
    }, (outputFile, sourcePaths) -> {}, context);
    // Closing flushes storage so the next descriptor, and the assertions that read it, see this
    // build's records.
    descriptor.dataManager.close();
    return context;
  }

  private ProjectDescriptor descriptor() {
    return new ProjectDescriptor(myModel, new File(myTemp.getRoot(), "data"));
  }

  private static List<CompilerMessage> errors(CompileContext context) {
    // Every error message is cast to CompilerMessage, so an error of another kind would throw
    // ClassCastException.
    return context.getMessages().stream().filter(message -> message.getKind() == BuildMessage.Kind.ERROR).map(message -> (CompilerMessage)message)
      .collect(Collectors.toList());
  }

  private static long validated(CompileContext context) {
    // The tests treat each progress message as one validated page.
    return context.getMessages().stream().filter(message -> message instanceof ProgressMessage).count();
  }

  private File file(String path) {
    return new File(myOutput, path);
  }

  private void write(String path, String text) throws IOException {
    File file = file(path);
    // Creates any missing parent directories; its result is ignored, and the write fails if
    // creation did not succeed.
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), text);
  }
}
