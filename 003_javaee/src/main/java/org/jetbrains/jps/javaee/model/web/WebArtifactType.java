/*
 * Defines two web artifact type constants, exploded and WAR, which carry no configuration beyond a
 * dummy element.
 */
package org.jetbrains.jps.javaee.model.web;

import org.jetbrains.jps.model.JpsDummyElement;
import org.jetbrains.jps.model.artifact.JpsArtifactType;

public class WebArtifactType extends JpsArtifactType<JpsDummyElement> {
  public static final WebArtifactType EXPLODED = new WebArtifactType();
  public static final WebArtifactType WAR = new WebArtifactType();
}
