// Stand-in for the host build process.
package org.jetbrains.jps.model.java;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElement;
import org.jetbrains.jps.model.module.JpsModuleReference;

/**
 * A layout element that brings a module's output.
 */
public interface JpsModuleOutputPackagingElement extends JpsPackagingElement {
  @NotNull
  JpsModuleReference getModuleReference();
}
