// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts.instructions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.incremental.artifacts.ArtifactBuildTarget;
import org.jetbrains.jps.incremental.artifacts.builders.ArtifactLayoutCustomizationService;
import org.jetbrains.jps.incremental.artifacts.builders.LayoutElementBuilderService;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.artifact.JpsArtifact;
import org.jetbrains.jps.model.artifact.JpsArtifactService;
import org.jetbrains.jps.model.artifact.elements.*;
import org.jetbrains.jps.service.JpsServiceManager;

/**
 * Walks an artifact's layout into the roots it copies, each with its destination and filter; the
 * roots and archives inside an archive are also its JarInfo's content.
 */
public class ArtifactInstructionsBuilder implements ArtifactInstructionsBuilderContext {
  private final JpsModel myModel;
  private final ArtifactBuildTarget myTarget;
  private final List<ArtifactRootDescriptor> myRoots = new ArrayList<ArtifactRootDescriptor>();

  public ArtifactInstructionsBuilder(@NotNull JpsModel model, @NotNull ArtifactBuildTarget target) {
    myModel = model;
    myTarget = target;
  }

  @NotNull
  public List<ArtifactRootDescriptor> build() {
    JpsArtifact artifact = myTarget.getArtifact();
    if (artifact.getOutputPath() != null) {
      add(artifact.getRootElement(), new ExplodedDestinationInfo(artifact.getOutputPath()), Collections.singletonList(artifact));
    }
    return myRoots;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void add(JpsPackagingElement element, DestinationInfo place, List<JpsArtifact> parents) {
    if (element instanceof JpsCompositePackagingElement) {
      DestinationInfo inner = place;
      if (element instanceof JpsArchivePackagingElement) {
        DestinationInfo destination = child(place, ((JpsArchivePackagingElement)element).getArchiveName());
        JarInfo jar = new JarInfo(destination);
        putIntoJar(destination, jar);
        inner = new JarDestinationInfo("", jar);
      }
      else if (element instanceof JpsDirectoryPackagingElement) {
        inner = child(place, ((JpsDirectoryPackagingElement)element).getDirectoryName());
      }
      for (JpsPackagingElement child : ((JpsCompositePackagingElement)element).getChildren()) {
        add(child, inner, parents);
      }
    }
    else if (element instanceof JpsComplexPackagingElement) {
      for (JpsPackagingElement child : ((JpsComplexPackagingElement)element).getSubstitution()) {
        add(child, place, parents);
      }
    }
    else if (element instanceof JpsDirectoryCopyPackagingElement) {
      addRoot(new File(((JpsDirectoryCopyPackagingElement)element).getDirectoryPath()), place);
    }
    else if (element instanceof JpsFileCopyPackagingElement) {
      JpsFileCopyPackagingElement copy = (JpsFileCopyPackagingElement)element;
      File file = new File(copy.getFilePath());
      addRoot(file, child(place, copy.getRenamedOutputFileName() != null ? copy.getRenamedOutputFileName() : file.getName()));
    }
    else if (element instanceof JpsArtifactOutputPackagingElement) {
      addArtifact(((JpsArtifactOutputPackagingElement)element).getArtifactName(), place, parents);
    }
    else {
      for (LayoutElementBuilderService service : JpsServiceManager.getInstance().getExtensions(LayoutElementBuilderService.class)) {
        if (service.getElementClass().isInstance(element)) {
          service.generateInstructions(element, new ArtifactCompilerInstructionCreator(null, null) {
            @Override
            public void addDirectoryCopyInstructions(@NotNull File directory, @NotNull SourceFileFilter filter) {
              addRoot(directory, place, filter);
            }
          }, this);
        }
      }
    }
  }

  /**
   * Another artifact goes in with the layout a customization service gives it inside the parents,
   * else as its output.
   */
  private void addArtifact(String name, DestinationInfo place, List<JpsArtifact> parents) {
    for (JpsArtifact artifact : JpsArtifactService.getInstance().getArtifacts(myModel.getProject())) {
      if (!artifact.getName().equals(name)) continue;
      for (ArtifactLayoutCustomizationService service : JpsServiceManager.getInstance().getExtensions(ArtifactLayoutCustomizationService.class)) {
        List<JpsPackagingElement> layout = service.getCustomizedLayout(artifact, parents);
        if (layout != null) {
          List<JpsArtifact> nestedParents = new ArrayList<JpsArtifact>(parents);
          nestedParents.add(artifact);
          for (JpsPackagingElement element : layout) {
            add(element, place, nestedParents);
          }
          return;
        }
      }
      String output = artifact.getOutputFilePath();
      if (output != null) {
        addRoot(new File(output), artifact.getRootElement() instanceof JpsArchivePackagingElement ? child(place, new File(output).getName()) : place);
      }
    }
  }

  private void addRoot(File root, DestinationInfo destination) {
    addRoot(root, destination, SourceFileFilter.ALL);
  }

  private void addRoot(File root, DestinationInfo destination, SourceFileFilter filter) {
    ArtifactRootDescriptor descriptor = new ArtifactRootDescriptor(root, myTarget, destination, filter);
    myRoots.add(descriptor);
    putIntoJar(destination, descriptor);
  }

  private static void putIntoJar(DestinationInfo destination, Object content) {
    if (destination instanceof JarDestinationInfo) {
      ((JarDestinationInfo)destination).getJarInfo().addContent(((JarDestinationInfo)destination).getPathInJar(), content);
    }
  }

  private static DestinationInfo child(DestinationInfo place, String name) {
    if (place instanceof JarDestinationInfo) {
      return new JarDestinationInfo(((JarDestinationInfo)place).getPathInJar() + "/" + name, ((JarDestinationInfo)place).getJarInfo());
    }
    return new ExplodedDestinationInfo(place.getOutputPath() + "/" + name);
  }
}
