package org.jetbrains.jps.javaee.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElement;
import org.jetbrains.jps.model.module.JpsModuleReference;

/**
 * The production classes of a Java EE facet's module.
 */
public interface JpsJavaeeFacetClassesPackagingElement extends JpsPackagingElement {
  @NotNull
  JpsModuleReference getModuleReference();

  @NotNull
  JpsJavaeeExtensionReference getJavaeeExtensionReference();
}
