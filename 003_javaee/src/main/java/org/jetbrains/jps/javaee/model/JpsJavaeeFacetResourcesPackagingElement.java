package org.jetbrains.jps.javaee.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.artifact.elements.JpsComplexPackagingElement;

/**
 * The web roots and descriptors of a Java EE facet.
 */
public interface JpsJavaeeFacetResourcesPackagingElement extends JpsComplexPackagingElement {
  @NotNull
  JpsJavaeeExtensionReference getExtensionReference();
}
