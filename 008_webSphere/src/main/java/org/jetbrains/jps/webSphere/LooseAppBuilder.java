/*
 * Writes, for one artifact, an XML description of a loose application: a tree of archive elements
 * whose dir and file entries point at locations on disk and name their target paths inside the
 * archive. build checks the output path, creates the root archive element, lets BuildHandler fill
 * it, and writes the result to the artifact's output path with ".xml" appended. BuildHandler walks
 * the artifact's root descriptors. Exploded destinations become content entries, or nested
 * archives built recursively when a root is another artifact's output. Jar destinations are
 * collected and emitted afterwards by buildArchives, which recurses into nested jars.
 */
package org.jetbrains.jps.webSphere;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.SystemProperties;
import com.intellij.util.containers.HashSet;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildOutputConsumer;
import org.jetbrains.jps.builders.DirtyFilesHolder;
import org.jetbrains.jps.cmdline.ProjectDescriptor;
import org.jetbrains.jps.incremental.CompileContext;
import org.jetbrains.jps.incremental.ProjectBuildException;
import org.jetbrains.jps.incremental.TargetBuilder;
import org.jetbrains.jps.incremental.artifacts.ArtifactBuildTarget;
import org.jetbrains.jps.incremental.artifacts.JpsBuilderArtifactService;
import org.jetbrains.jps.incremental.artifacts.instructions.ArtifactRootDescriptor;
import org.jetbrains.jps.incremental.artifacts.instructions.DestinationInfo;
import org.jetbrains.jps.incremental.artifacts.instructions.ExplodedDestinationInfo;
import org.jetbrains.jps.incremental.artifacts.instructions.JarDestinationInfo;
import org.jetbrains.jps.incremental.artifacts.instructions.JarInfo;
import org.jetbrains.jps.incremental.messages.BuildMessage;
import org.jetbrains.jps.incremental.messages.CompilerMessage;
import org.jetbrains.jps.model.artifact.JpsArtifact;

public class LooseAppBuilder extends TargetBuilder<ArtifactRootDescriptor, LooseAppBuildTarget> {
  private static final Logger LOG = Logger.getInstance(LooseAppBuilder.class);
  private static final String ARCHIVE_ELEMENT_NAME = "archive";
  private static final String DIR_ELEMENT_NAME = "dir";
  private static final String FILE_ELEMENT_NAME = "file";
  /**
   * Holds the absolute disk path of a file or directory, while the target attribute holds its path
   * inside the enclosing archive.
   */
  private static final String SRC_ATTRIBUTE_NAME = "sourceOnDisk";
  private static final String TARGET_ATTRIBUTE_NAME = "targetInArchive";
  public static final String BUILDER_NAME = "Loose app builder";


  /**
   * Registering only LooseAppBuildTargetType means build is handed LooseAppBuildTarget instances
   * alone.
   */
  protected LooseAppBuilder() {
    super(Collections.singletonList(LooseAppBuildTargetType.INSTANCE));
  }

  /**
   * The dirty-file holder and output consumer are not read here, so every call regenerates the
   * whole description.
   */
  @Override
  public void build(@NotNull LooseAppBuildTarget target,
                    @NotNull DirtyFilesHolder<ArtifactRootDescriptor, LooseAppBuildTarget> holder,
                    @NotNull BuildOutputConsumer outputConsumer, @NotNull CompileContext context) throws ProjectBuildException,
                                                                                                         IOException {
    JpsArtifact artifact = target.getArtifact();
    final String outputFilePath = artifact.getOutputFilePath();
    String artifactName = artifact.getName();
    // Without an output path there is nowhere to write the XML, so an error is reported and
    // nothing is written.
    if (StringUtil.isEmpty(outputFilePath)) {
      context.processMessage(
        new CompilerMessage(BUILDER_NAME, BuildMessage.Kind.ERROR, "Cannot build '" + artifactName + "' loose application: output path is not specified"));
      return;
    }

    final Element root = new Element(ARCHIVE_ELEMENT_NAME);

    final Document document = new Document(root);
    document.setRootElement(root);

    LOG.info("Building loose application '" + artifactName + "'...");

    BuildHandler buildHandler = new BuildHandler(context.getProjectDescriptor());
    buildHandler.buildLooseApplication(artifact, root);

    // For example, an output path of /out/app.ear gives /out/app.ear.xml; the file is created
    // first if needed and then overwritten with the document.
    final File looseApplication = new File(outputFilePath + ".xml");
    FileUtil.createIfDoesntExist(looseApplication);
    JDOMUtil.writeDocument(document, looseApplication, SystemProperties.getLineSeparator());
  }

  @NotNull
  @Override
  public String getPresentableName() {
    return BUILDER_NAME;
  }

  private static class BuildHandler {

    private ProjectDescriptor myProjectDescriptor;
    /**
     * Every project artifact, loaded once per handler; getArtifact searches it to tell whether a
     * root is another artifact's output.
     */
    private Collection<JpsArtifact> myArtifacts;

    public BuildHandler(ProjectDescriptor projectDescriptor) {
      myProjectDescriptor = projectDescriptor;
      myArtifacts = JpsBuilderArtifactService.getInstance().getArtifacts(projectDescriptor.getModel(), true);
    }

    /**
     * The output argument is this artifact's output path, the base against which createTargetPath
     * makes the targets of its exploded roots.
     */
    private void buildLooseApplication(JpsArtifact artifact, Element root) throws IOException {
      String output = artifact.getOutputFilePath();

      final HashSet<JarInfo> jars = new HashSet<JarInfo>();
      for (ArtifactRootDescriptor descriptor : myProjectDescriptor.getBuildRootIndex().getTargetRoots(new ArtifactBuildTarget(artifact), null)) {
        DestinationInfo destination = descriptor.getDestinationInfo();
        if (destination instanceof ExplodedDestinationInfo) {
          processArtifactDescriptor(descriptor, output, root);
        }
        else {
          // Any destination that is not exploded is treated as a jar destination; a jar inside
          // another jar is reached through its outermost jar's content.
          JarInfo jar = ((JarDestinationInfo)destination).getJarInfo();
          while (jar.getDestination() instanceof JarDestinationInfo) jar = ((JarDestinationInfo)jar.getDestination()).getJarInfo();
          // Jars are only gathered here and emitted after the loop, so their archive elements
          // follow the content entries of the exploded roots.
          jars.add(jar);
        }
      }

      buildArchives(jars, root, output);
    }

    private void buildArchives(Set<JarInfo> jars, Element root, String output) throws IOException {
      // when several jars are given, only those whose content lays in their own path are taken;
      // this normally works only when there is one jar in that directory
      Set<JarInfo> selectedJars = new HashSet<JarInfo>();
      // With one jar it is taken as is; with two or more, a jar is kept only when its
      // destination's output path equals its output file path.
      if (jars.size() > 1) {
        for (JarInfo jarInfo : jars) {
          DestinationInfo destination = jarInfo.getDestination();
          if (FileUtil.pathsEqual(destination.getOutputPath(), destination.getOutputFilePath())) {
            selectedJars.add(jarInfo);
          }
        }
      } else {
        selectedJars = jars;
      }
      for (JarInfo jar : selectedJars) {
        String target = createTargetPath(jar.getDestination(), output);
        // A target of "/" makes addArchiveElement return root itself, so the jar's content merges
        // into the parent element.
        final Element nestedRoot = addArchiveElement(root, target);
        for (Pair<String, Object> pair : jar.getContent()) {
          if (pair.getSecond() instanceof ArtifactRootDescriptor) {
            ArtifactRootDescriptor descriptor = (ArtifactRootDescriptor)pair.getSecond();
            processArtifactDescriptor(descriptor, output, nestedRoot);
          }
          else {
            JarInfo nestedJar = (JarInfo)pair.getSecond();
            // The nested jar's own output file path becomes the base for its children, and each
            // recursive call descends one jar level.
            buildArchives(Collections.singleton(nestedJar), nestedRoot, nestedJar.getDestination().getOutputFilePath());
          }
        }
      }
    }

    private void processArtifactDescriptor(ArtifactRootDescriptor descriptor, String output, Element root) throws IOException {
      File rootFile = descriptor.getRootFile();
      // This absolute path is what getArtifact compares against every artifact's output path.
      final String rootFilePath = rootFile.getAbsolutePath();
      String target = createTargetPath(descriptor.getDestinationInfo(), output);
      JpsArtifact nestedArtifact = getArtifact(rootFilePath);
      // The nested artifact's whole layout goes under its own archive element and is built with
      // its own output path; a root that matches no artifact and is missing on disk is skipped.
      if (nestedArtifact != null) {
        Element nestedRoot = addArchiveElement(root, target);
        buildLooseApplication(nestedArtifact, nestedRoot);
      }
      else if (rootFile.exists()) {
        addContentElement(root, descriptor, target);
      }
    }

    private static String createTargetPath(DestinationInfo destination, String output) {
      String relativePath = FileUtil.getRelativePath(output, destination.getOutputFilePath(), '/');
      // Jar destinations use their path inside the jar and ignore relativePath. Otherwise, with
      // output /out/app, a destination at /out/app/lib gives "lib", so the target is "/lib"; a
      // destination equal to the output gives "." or empty, so the target is "/".
      return destination instanceof JarDestinationInfo ? ((JarDestinationInfo)destination).getPathInJar() : (StringUtil.isEmpty(relativePath) || relativePath.equals(".") ? "/" : "/" + relativePath);
    }

    private static Element addArchiveElement(Element root, String target) {
      Element nestedRoot = root;
      // A target of "" or "/" stands for the archive root, so no element is added and entries go
      // straight into the parent.
      if (target.length() > 1) {
        nestedRoot = new Element(ARCHIVE_ELEMENT_NAME);
        nestedRoot.setAttribute(TARGET_ATTRIBUTE_NAME, target);
        root.addContent(nestedRoot);
      }
      return nestedRoot;
    }

    private static void addContentElement(Element root, ArtifactRootDescriptor descriptor, String target) {
      File rootFile = descriptor.getRootFile();
      // Whether a root is a dir or a file is read from the disk at build time.
      Element content = new Element(rootFile.isDirectory() ? DIR_ELEMENT_NAME : FILE_ELEMENT_NAME);
      content.setAttribute(SRC_ATTRIBUTE_NAME, rootFile.getAbsolutePath());
      // An empty target is written as "/" so the attribute always names a path.
      content.setAttribute(TARGET_ATTRIBUTE_NAME, target.isEmpty() ? "/" : target);
      root.addContent(content);
    }

    private JpsArtifact getArtifact(String outputPath) throws IOException {
      // The first artifact whose output path matches wins; null means the root is plain content.
      for (JpsArtifact artifact : myArtifacts) {
        if (FileUtil.pathsEqual(outputPath, artifact.getOutputFilePath())) {
          return artifact;
        }
      }
      return null;
    }
  }
}
