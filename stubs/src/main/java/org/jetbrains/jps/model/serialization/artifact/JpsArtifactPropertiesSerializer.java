// Stand-in for the host build process.
package org.jetbrains.jps.model.serialization.artifact;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.artifact.JpsArtifactType;

/**
 * Maps a stored artifact type id to its type.
 */
public abstract class JpsArtifactPropertiesSerializer<P extends JpsElement> {
  private final String myTypeId;
  private final JpsArtifactType<P> myType;

  protected JpsArtifactPropertiesSerializer(@NotNull String typeId, @NotNull JpsArtifactType<P> type) {
    myTypeId = typeId;
    myType = type;
  }

  @NotNull
  public String getTypeId() {
    return myTypeId;
  }

  @NotNull
  public JpsArtifactType<P> getType() {
    return myType;
  }
}
