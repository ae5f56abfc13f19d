/*
 * Splits a facet reference into a module reference, a collection role and a facet name.
 */
package org.jetbrains.jps.javaee.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsElementReference;
import org.jetbrains.jps.model.ex.JpsElementCollectionRole;
import org.jetbrains.jps.model.module.JpsModuleReference;

/**
 * A facet by module, extension collection role and name.
 */
public interface JpsJavaeeExtensionReference extends JpsElementReference<JpsJavaeeModuleExtension> {
  @NotNull
  JpsModuleReference getParentReference();

  JpsElementCollectionRole<? extends JpsJavaeeModuleExtension> getChildRole();

  @NotNull
  String getExtensionName();
}
