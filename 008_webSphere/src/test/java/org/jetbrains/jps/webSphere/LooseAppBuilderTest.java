/*
 * Runs the loose application builder on artifacts built in a temporary folder and checks the XML
 * it writes. Each test lays out one or two exploded web artifacts with createParentDirectories,
 * archive and copy elements, then calls build(). build() finds the registered service for the
 * loose application target type and builds the first target the index lists. written() then parses
 * out/app.xml and returns its entries, which are compared by tag name, source path and target path
 * inside the archive.
 */
package org.jetbrains.jps.webSphere;

import java.io.File;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jetbrains.jps.cmdline.ProjectDescriptor;
import org.jetbrains.jps.incremental.BuilderService;
import org.jetbrains.jps.incremental.CompileContext;
import org.jetbrains.jps.incremental.TargetBuilder;
import org.jetbrains.jps.incremental.artifacts.instructions.ArtifactRootDescriptor;
import org.jetbrains.jps.incremental.messages.BuildMessage;
import org.jetbrains.jps.javaee.model.web.WebArtifactType;
import org.jetbrains.jps.model.JpsElementFactory;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.artifact.JpsArtifactService;
import org.jetbrains.jps.model.artifact.elements.*;
import org.jetbrains.jps.service.JpsServiceManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class LooseAppBuilderTest {
  /**
   * JUnit gives each test a new temporary folder and removes it afterwards.
   */
  @Rule public final TemporaryFolder myTmp = new TemporaryFolder();
  private final JpsModel myModel = JpsElementFactory.getInstance().createModel();
  private final JpsPackagingElementFactory myFactory = JpsPackagingElementFactory.getInstance();

  /**
   * Adds an exploded web artifact. A null output leaves the artifact without an output path;
   * otherwise the path is resolved under the temporary root, such as <tmp>/out/app.
   */
  private void artifact(String name, String output, JpsPackagingElement... children) {
    JpsArtifactRootElement root = myFactory.createArtifactRoot();
    for (JpsPackagingElement child : children) root.addChild(child);
    JpsArtifactService.getInstance().addArtifact(myModel.getProject(), name, root, WebArtifactType.EXPLODED)
      .setOutputPath(output != null ? myTmp.getRoot() + "/" + output : null);
  }

  /**
   * Creates an empty file and its parent folders and returns its path. A second call with the same
   * path finds the file existing and returns the same string, so expected values can call it
   * again.
   */
  private String file(String path) throws Exception {
    File file = new File(myTmp.getRoot(), path);
    file.getParentFile().mkdirs();
    file.createNewFile();
    return file.getPath();
  }

  @SuppressWarnings("unchecked")
  private CompileContext build() throws Exception {
    CompileContext context = new CompileContext(new ProjectDescriptor(myModel, myTmp.newFolder("data")));
    for (BuilderService service : JpsServiceManager.getInstance().getExtensions(BuilderService.class)) {
      // Only services that register the loose application target type are used.
      if (!service.getTargetTypes().contains(LooseAppBuildTargetType.INSTANCE)) continue;
      // Only the first target is built, so each test adds the artifact it checks before any other.
      LooseAppBuildTarget target = context.getProjectDescriptor().getBuildTargetIndex().getAllTargets(LooseAppBuildTargetType.INSTANCE).get(0);
      ((TargetBuilder<ArtifactRootDescriptor, LooseAppBuildTarget>)service.createBuilders().get(0)).build(target, null, null, context);
    }
    // The context is returned so tests can read the messages the builder reported.
    return context;
  }

  private List<?> written() throws Exception {
    // For the artifact whose output is out/app, the builder's XML is expected at out/app.xml,
    // beside the output folder, with an "archive" root element.
    Element root = new SAXBuilder().build(new File(myTmp.getRoot(), "out/app.xml")).getRootElement();
    assertEquals("archive", root.getName());
    return root.getChildren();
  }

  /**
   * getAttributeValue returns null for a missing attribute, so passing null as source asserts that
   * the entry has no sourceOnDisk.
   */
  private static void assertEntry(Object entry, String name, String source, String target) {
    assertEquals(name, ((Element)entry).getName());
    assertEquals(source, ((Element)entry).getAttributeValue("sourceOnDisk"));
    assertEquals(target, ((Element)entry).getAttributeValue("targetInArchive"));
  }

  @Test
  public void writesDirsFilesAndArchives() throws Exception {
    // Uses the folder holding the class file, so the layout copies a directory.
    String classes = new File(file("classes/p/A.class")).getParent();
    String util = new File(file("util/u/U.class")).getParent();
    JpsArchivePackagingElement jar = myFactory.createArchive("util.jar");
    jar.addChild(myFactory.createDirectoryCopy(util));
    // The layout copies the classes folder to WEB-INF/classes, packs the util folder into
    // WEB-INF/lib/util.jar, and copies index.jsp to the root.
    artifact("app", "out/app", myFactory.createParentDirectories("WEB-INF/classes", myFactory.createDirectoryCopy(classes)),
             myFactory.createParentDirectories("WEB-INF/lib", jar), myFactory.createFileCopy(file("index.jsp"), null));
    build();
    List<?> entries = written();
    // Three entries are expected: the parent directories do not become entries of their own but
    // prefix the target paths, as in "/WEB-INF/classes".
    assertEquals(3, entries.size());
    assertEntry(entries.get(0), "dir", classes, "/WEB-INF/classes");
    assertEntry(entries.get(1), "file", file("index.jsp"), "/index.jsp");
    assertEntry(entries.get(2), "archive", null, "/WEB-INF/lib/util.jar");
    // Inside an archive entry the target paths restart at "/".
    assertEntry(((Element)entries.get(2)).getChildren().get(0), "dir", util, "/");
  }

  @Test
  public void anotherArtifactsOutputNestsItsLayout() throws Exception {
    // The app layout refers to the output of the artifact "web", placed in a directory named
    // web.war.
    artifact("app", "out/app", myFactory.createParentDirectories("web.war", new JpsArtifactOutputPackagingElement("web")));
    artifact("web", "out/web", myFactory.createFileCopy(file("index.jsp"), null));
    build();
    Element archive = (Element)written().get(0);
    // That web.war directory is expected as an archive entry whose child is web's index.jsp at
    // "/".
    assertEntry(archive, "archive", null, "/web.war");
    assertEntry(archive.getChildren().get(0), "file", file("index.jsp"), "/index.jsp");
  }

  @Test
  public void archiveHoldingOnlyAnArchiveKeepsBoth() throws Exception {
    // An ear holding only a war, which in turn holds one file.
    JpsArchivePackagingElement ear = myFactory.createArchive("app.ear"), war = myFactory.createArchive("web.war");
    war.addChild(myFactory.createFileCopy(file("index.jsp"), null));
    ear.addChild(war);
    artifact("app", "out/app", ear);
    build();
    Element archive = (Element)written().get(0);
    // Both archives are expected as separate nested entries, ear outside and war inside.
    assertEntry(archive, "archive", null, "/app.ear");
    assertEntry(archive.getChildren().get(0), "archive", null, "/web.war");
  }

  @Test
  public void noOutputPathIsAnError() throws Exception {
    // No output path and an empty layout.
    artifact("app", null);
    BuildMessage message = build().getMessages().get(0);
    assertEquals(BuildMessage.Kind.ERROR, message.getKind());
    // The error names the artifact.
    assertEquals("Cannot build 'app' loose application: output path is not specified", message.getMessageText());
  }
}
