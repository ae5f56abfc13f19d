package org.jetbrains.jps.javaee.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.java.JpsModuleOutputPackagingElement;
import org.jetbrains.jps.model.module.JpsModuleReference;

/**
 * The production classes of a Java EE facet's module.
 */
public interface JpsJavaeeFacetClassesPackagingElement extends JpsModuleOutputPackagingElement {
  @NotNull
  JpsModuleReference getModuleReference();

  @NotNull
  JpsJavaeeExtensionReference getJavaeeExtensionReference();
}
