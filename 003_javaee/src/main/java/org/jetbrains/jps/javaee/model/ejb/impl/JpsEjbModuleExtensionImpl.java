/*
 * Models a module's EJB extension as an element whose container holds one URL list of EJB source
 * roots, kept under a private role. The public constructor registers that list so that
 * getSourceRootsList can fetch it. createCopy goes through a private copy constructor. ROLE and
 * COLLECTION_ROLE identify the extension when it is attached to a module or looked up, as the
 * serializer does.
 */
package org.jetbrains.jps.javaee.model.ejb.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.ejb.JpsEjbModuleExtension;
import org.jetbrains.jps.javaee.model.impl.JpsJavaeeModuleExtensionBase;
import org.jetbrains.jps.model.JpsElementChildRole;
import org.jetbrains.jps.model.JpsUrlList;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.model.ex.JpsElementCollectionRole;
import org.jetbrains.jps.model.impl.JpsUrlListRole;

public class JpsEjbModuleExtensionImpl extends JpsJavaeeModuleExtensionBase<JpsEjbModuleExtensionImpl> implements JpsEjbModuleExtension {
  public static final JpsElementChildRole<JpsEjbModuleExtension> ROLE = JpsElementChildRoleBase.create("ejb");
  public static final JpsElementCollectionRole<JpsEjbModuleExtension> COLLECTION_ROLE = JpsElementCollectionRole.create(ROLE);
  private static final JpsUrlListRole SOURCE_ROOTS_ROLE = new JpsUrlListRole("ejb source roots");

  public JpsEjbModuleExtensionImpl(@NotNull String id) {
    super(id);
    // The list must be registered here because getSourceRootsList only reads it back by the same
    // role.
    myContainer.setChild(SOURCE_ROOTS_ROLE);
  }

  /**
   * This constructor does not call setChild, so the copy's source-root list is only what the base
   * constructor carries over from the original.
   */
  private JpsEjbModuleExtensionImpl(JpsEjbModuleExtensionImpl original) {
    super(original);
  }

  @Override
  @NotNull
  public JpsUrlList getSourceRootsList() {
    return myContainer.getChild(SOURCE_ROOTS_ROLE);
  }

  @NotNull
  @Override
  public JpsEjbModuleExtensionImpl createCopy() {
    return new JpsEjbModuleExtensionImpl(this);
  }
}
