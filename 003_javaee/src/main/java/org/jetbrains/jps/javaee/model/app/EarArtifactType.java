/*
 * Two shared artifact type instances, EXPLODED and EAR, whose artifacts carry only an empty dummy
 * element as properties.
 */
package org.jetbrains.jps.javaee.model.app;

import org.jetbrains.jps.model.JpsDummyElement;
import org.jetbrains.jps.model.artifact.JpsArtifactType;

public class EarArtifactType extends JpsArtifactType<JpsDummyElement> {
  public static final EarArtifactType EXPLODED = new EarArtifactType();
  public static final EarArtifactType EAR = new EarArtifactType();
}
