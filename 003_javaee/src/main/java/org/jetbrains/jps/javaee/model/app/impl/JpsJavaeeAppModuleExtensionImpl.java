/*
 * Model element for a Java EE application facet on a module; it is created by name and shares all
 * of its state and behaviour with JpsJavaeeModuleExtensionBase. ROLE and COLLECTION_ROLE are the
 * keys that the serializer uses to attach these extensions to a module.
 */
package org.jetbrains.jps.javaee.model.app.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.JpsJavaeeModuleExtension;
import org.jetbrains.jps.javaee.model.impl.JpsJavaeeModuleExtensionBase;
import org.jetbrains.jps.model.JpsElementChildRole;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.model.ex.JpsElementCollectionRole;

public class JpsJavaeeAppModuleExtensionImpl extends JpsJavaeeModuleExtensionBase<JpsJavaeeAppModuleExtensionImpl> {
  public static final JpsElementChildRole<JpsJavaeeModuleExtension> ROLE = JpsElementChildRoleBase.create("javaee app");
  /**
   * A collection role built from ROLE, so a module can hold several application extensions.
   */
  public static final JpsElementCollectionRole<JpsJavaeeModuleExtension> COLLECTION_ROLE = JpsElementCollectionRole.create(ROLE);

  public JpsJavaeeAppModuleExtensionImpl(@NotNull String name) {
    super(name);
  }

  /**
   * Used only by createCopy; the base copy constructor copies the state held in the base class.
   */
  private JpsJavaeeAppModuleExtensionImpl(JpsJavaeeAppModuleExtensionImpl original) {
    super(original);
  }

  @NotNull
  @Override
  public JpsJavaeeAppModuleExtensionImpl createCopy() {
    return new JpsJavaeeAppModuleExtensionImpl(this);
  }
}
