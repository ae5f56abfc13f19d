// Stand-in for the host build process.
package org.jetbrains.jps.model.serialization.artifact;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsDummyElement;
import org.jetbrains.jps.model.artifact.JpsArtifactType;

/**
 * For artifact types that store no properties.
 */
public class JpsArtifactDummyPropertiesSerializer extends JpsArtifactPropertiesSerializer<JpsDummyElement> {
  public JpsArtifactDummyPropertiesSerializer(@NotNull String typeId, @NotNull JpsArtifactType<JpsDummyElement> type) {
    super(typeId, type);
  }
}
