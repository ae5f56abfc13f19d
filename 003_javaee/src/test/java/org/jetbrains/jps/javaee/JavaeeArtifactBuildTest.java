/*
 * Tests two artifact layout services against a project model built in memory. The first test
 * covers the builder for facet classes elements. The second covers the customization that repacks
 * exploded EAR contents when an archive EAR holds them. The artifact helper puts the given
 * children under a fresh root and registers the artifact. The file helper creates empty files
 * under the temporary folder and returns their paths.
 */
package org.jetbrains.jps.javaee;

import java.io.File;
import java.util.List;

import org.jetbrains.jps.builders.java.JavaModuleBuildTargetType;
import org.jetbrains.jps.cmdline.ProjectDescriptor;
import org.jetbrains.jps.incremental.ModuleBuildTarget;
import org.jetbrains.jps.incremental.artifacts.builders.ArtifactLayoutCustomizationService;
import org.jetbrains.jps.incremental.artifacts.builders.LayoutElementBuilderService;
import org.jetbrains.jps.incremental.artifacts.instructions.ArtifactCompilerInstructionCreator;
import org.jetbrains.jps.javaee.model.JpsJavaeeExtensionService;
import org.jetbrains.jps.javaee.model.JpsJavaeeFacetClassesPackagingElement;
import org.jetbrains.jps.javaee.model.app.EarArtifactType;
import org.jetbrains.jps.model.JpsElementFactory;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.artifact.JpsArtifact;
import org.jetbrains.jps.model.artifact.JpsArtifactService;
import org.jetbrains.jps.model.artifact.elements.*;
import org.jetbrains.jps.model.java.JpsJavaExtensionService;
import org.jetbrains.jps.model.java.JpsJavaModuleType;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.service.JpsServiceManager;
import org.jetbrains.jps.util.JpsPathUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class JavaeeArtifactBuildTest {
  @Rule public final TemporaryFolder myTmp = new TemporaryFolder();
  private final JpsModel myModel = JpsElementFactory.getInstance().createModel();
  private final JpsPackagingElementFactory myFactory = JpsPackagingElementFactory.getInstance();

  private JpsArtifact artifact(String name, EarArtifactType type, JpsPackagingElement... children) {
    JpsArtifactRootElement root = myFactory.createArtifactRoot();
    for (JpsPackagingElement child : children) root.addChild(child);
    return JpsArtifactService.getInstance().addArtifact(myModel.getProject(), name, root, type);
  }

  private String file(String path) throws Exception {
    File file = new File(myTmp.getRoot(), path);
    file.getParentFile().mkdirs();
    // Creates an empty file and returns its path; an existing file is kept as it is.
    file.createNewFile();
    return file.getPath();
  }

  @Test
  @SuppressWarnings("unchecked")
  public void facetClassesCopyOnlyOutputsOfFacetSourceRoots() throws Exception {
    JpsModule module = myModel.getProject().addModule("m", JpsJavaModuleType.INSTANCE);
    JpsJavaExtensionService.getInstance().getOrCreateModuleExtension(module).setOutputUrl(JpsPathUtil.pathToUrl(myTmp.getRoot() + "/out"));
    JpsJavaeeExtensionService service = JpsJavaeeExtensionService.getInstance();
    service.addWebExtension(module, "Web").getSourceRootsList().addUrl(JpsPathUtil.pathToUrl(myTmp.getRoot() + "/src1"));
    JpsJavaeeFacetClassesPackagingElement element = service.createFacetClassesPackagingElement(service.createReference("m/web/Web"));
    JpsJavaeeFacetClassesPackagingElement unresolved = service.createFacetClassesPackagingElement(service.createReference("m/web/Other"));
    artifact("a", EarArtifactType.EXPLODED, element, unresolved);
    // Raw service lookup; this is where the unchecked warning comes from.
    LayoutElementBuilderService<JpsJavaeeFacetClassesPackagingElement> builder = JpsServiceManager.getInstance().getService(LayoutElementBuilderService.class);

    ProjectDescriptor descriptor = new ProjectDescriptor(myModel, myTmp.newFolder("data"));
    ModuleBuildTarget production = new ModuleBuildTarget(module, JavaModuleBuildTargetType.PRODUCTION);
    descriptor.dataManager.getSourceToOutputMap(production).appendOutput(file("src1/a/A.java"), file("out/a/A.class"));
    // The production target maps A.class to src1 and B.class to src2. Only src1 is a facet source
    // root, so only A.class should reach dest.
    descriptor.dataManager.getSourceToOutputMap(production).appendOutput(file("src2/b/B.java"), file("out/b/B.class"));

    File dest = new File(myTmp.getRoot(), "dest");
    builder.generateInstructions(element, new ArtifactCompilerInstructionCreator(dest, descriptor), null);
    assertTrue(new File(dest, "a/A.class").isFile());
    assertFalse(new File(dest, "b/B.class").exists());
    // The element depends on the module's production target alone; the context argument is null.
    assertEquals(List.of(production), builder.getDependencies(element, null));

    File other = new File(myTmp.getRoot(), "other");
    builder.generateInstructions(unresolved, new ArtifactCompilerInstructionCreator(other, descriptor), null);
    // The reference to the missing facet yields no instructions, so the destination directory is
    // never created.
    assertFalse(other.exists());
  }

  @Test
  public void explodedEarInEarPacksArchiveNamedDirectories() {
    JpsDirectoryPackagingElement war = myFactory.createDirectory("web.war");
    war.addChild(myFactory.createFileCopy("/p/index.jsp", null));
    JpsDirectoryPackagingElement lib = myFactory.createDirectory("lib");
    JpsFileCopyPackagingElement xml = myFactory.createFileCopy("/p/application.xml", null);
    JpsArtifact exploded = artifact("exploded", EarArtifactType.EXPLODED, war, lib, xml);
    JpsArtifact ear = artifact("ear", EarArtifactType.EAR);
    ArtifactLayoutCustomizationService service = JpsServiceManager.getInstance().getService(ArtifactLayoutCustomizationService.class);

    List<JpsPackagingElement> layout = service.getCustomizedLayout(exploded, List.of(ear));
    assertEquals(3, layout.size());
    JpsArchivePackagingElement archive = (JpsArchivePackagingElement)layout.get(0);
    assertEquals("web.war", archive.getArchiveName());
    assertEquals("/p/index.jsp", ((JpsFileCopyPackagingElement)archive.getChildren().get(0)).getFilePath());
    // lib and application.xml stay unchanged and keep their order after the archive.
    assertEquals(List.of(lib, xml), layout.subList(1, 3));
    // With only the exploded EAR as parent, the service returns null.
    assertNull(service.getCustomizedLayout(exploded, List.of(exploded)));
  }
}
