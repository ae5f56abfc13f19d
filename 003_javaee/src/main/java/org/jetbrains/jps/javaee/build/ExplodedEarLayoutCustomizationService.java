/*
 * Changes the layout of an exploded EAR artifact when it is nested inside a packed EAR artifact.
 * Each top-level directory whose name passes JpsArtifactUtil.isArchiveName is replaced by an
 * archive of the same name that holds copies of the directory's children. All other top-level
 * elements are kept as they are and in the same order. If the artifact is not an exploded EAR or
 * no parent is an EAR, null is returned.
 */
package org.jetbrains.jps.javaee.build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.incremental.artifacts.builders.ArtifactLayoutCustomizationService;
import org.jetbrains.jps.incremental.artifacts.impl.JpsArtifactUtil;
import org.jetbrains.jps.javaee.model.app.EarArtifactType;
import org.jetbrains.jps.model.artifact.JpsArtifact;
import org.jetbrains.jps.model.artifact.elements.JpsArchivePackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsDirectoryPackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElementFactory;
import org.jetbrains.jps.model.ex.JpsElementBase;

public class ExplodedEarLayoutCustomizationService extends ArtifactLayoutCustomizationService {
  @Override
  @Nullable
  public List<JpsPackagingElement> getCustomizedLayout(@NotNull JpsArtifact artifact, @NotNull Collection<JpsArtifact> parentArtifacts) {
    // Both conditions are required, so an exploded EAR built on its own keeps its directory
    // layout.
    if (artifact.getArtifactType().equals(EarArtifactType.EXPLODED) && containsEarArtifact(parentArtifacts)) {
      List<JpsPackagingElement> elements = new ArrayList<JpsPackagingElement>();
      for (JpsPackagingElement element : artifact.getRootElement().getChildren()) {
        if (element instanceof JpsDirectoryPackagingElement) {
          JpsDirectoryPackagingElement directory = (JpsDirectoryPackagingElement)element;
          String name = directory.getDirectoryName();
          // Only directories with archive-like names are converted; other directories stay in the
          // list unchanged.
          if (JpsArtifactUtil.isArchiveName(name)) {
            JpsArchivePackagingElement archive = JpsPackagingElementFactory.getInstance().createArchive(name);
            for (JpsPackagingElement child : directory.getChildren()) {
              // Children are copied rather than moved, so the artifact's own element tree is left
              // as it was.
              archive.addChild((JpsPackagingElement)((JpsElementBase)child).createCopy());
            }
            elements.add(archive);
            ((JpsElementBase)archive).setParent((JpsElementBase)artifact);
            continue;
          }
        }
        // Elements that are not converted, and directories without archive-like names, are added
        // unchanged.
        elements.add(element);
      }
      return elements;
    }
    return null;
  }

  /**
   * True as soon as one artifact is of the EAR type; an empty collection gives false.
   */
  private static boolean containsEarArtifact(Collection<JpsArtifact> artifacts) {
    for (JpsArtifact parentArtifact : artifacts) {
      if (parentArtifact.getArtifactType().equals(EarArtifactType.EAR)) return true;
    }
    return false;
  }
}
