// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts.builders;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.artifact.JpsArtifact;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElement;

/**
 * May give another layout to an artifact built inside the parent artifacts; null keeps its own.
 */
public abstract class ArtifactLayoutCustomizationService {
  @Nullable
  public abstract List<JpsPackagingElement> getCustomizedLayout(@NotNull JpsArtifact artifact, @NotNull Collection<JpsArtifact> parentArtifacts);
}
