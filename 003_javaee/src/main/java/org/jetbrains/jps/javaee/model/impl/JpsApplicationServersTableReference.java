/*
 * Resolves to the application servers table held in the global part of the model this reference
 * belongs to, or null if there is none. It keeps no fields, so applyChanges has nothing to merge
 * and a copy is just a new instance.
 */
package org.jetbrains.jps.javaee.model.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.javaee.model.JpsApplicationServersTable;
import org.jetbrains.jps.javaee.model.JpsJavaeeExtensionService;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.ex.JpsElementReferenceBase;

public class JpsApplicationServersTableReference extends JpsElementReferenceBase<JpsApplicationServersTableReference,
  JpsApplicationServersTable> {
  @Nullable
  @Override
  public JpsApplicationServersTable resolve() {
    final JpsModel model = getModel();
    // A reference not yet attached to any model resolves to null instead of failing on getGlobal.
    return model != null ? JpsJavaeeExtensionService.getInstance().getApplicationServersTable(model.getGlobal()) : null;
  }

  @Override
  public void applyChanges(@NotNull JpsApplicationServersTableReference modified) {
  }

  @NotNull
  @Override
  public JpsApplicationServersTableReference createCopy() {
    return new JpsApplicationServersTableReference();
  }
}
