/*
 * Two shared artifact type instances, EXPLODED and JAR, whose artifacts carry only an empty dummy
 * element as properties.
 */
package org.jetbrains.jps.javaee.model.ejb;

import org.jetbrains.jps.model.JpsDummyElement;
import org.jetbrains.jps.model.artifact.JpsArtifactType;

public class EjbArtifactType extends JpsArtifactType<JpsDummyElement> {
  public static final EjbArtifactType EXPLODED = new EjbArtifactType();
  public static final EjbArtifactType JAR = new EjbArtifactType();
}
