/*
 * Web facet model element that keeps its web roots and its web source root URLs as children of the
 * inherited container. The public constructor installs both children, and every getter reads them
 * without a null check, relying on that. The private copy constructor installs neither child
 * itself and leaves the container to the base class constructor.
 */
package org.jetbrains.jps.javaee.model.web.impl;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.impl.JpsJavaeeModuleExtensionBase;
import org.jetbrains.jps.javaee.model.web.JpsWebModuleExtension;
import org.jetbrains.jps.javaee.model.web.JpsWebRoot;
import org.jetbrains.jps.model.JpsElementChildRole;
import org.jetbrains.jps.model.JpsElementCollection;
import org.jetbrains.jps.model.JpsUrlList;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.model.ex.JpsElementCollectionRole;
import org.jetbrains.jps.model.impl.JpsUrlListRole;

public class JpsWebModuleExtensionImpl extends JpsJavaeeModuleExtensionBase<JpsWebModuleExtensionImpl> implements JpsWebModuleExtension  {
  /**
   * Identifies a single web extension; the serializer adds extensions into the per-module
   * collection named by COLLECTION_ROLE.
   */
  public static final JpsElementChildRole<JpsWebModuleExtension> ROLE = JpsElementChildRoleBase.create("web");
  public static final JpsElementCollectionRole<JpsWebModuleExtension> COLLECTION_ROLE = JpsElementCollectionRole.create(ROLE);
  private static final JpsUrlListRole SOURCE_ROOTS_ROLE = new JpsUrlListRole("web source roots");

  public JpsWebModuleExtensionImpl(@NotNull String id) {
    super(id);
    // Both children must exist before addWebRoot, getWebRoots or getSourceRootsList is called,
    // since each uses getChild's result directly.
    myContainer.setChild(JpsWebRootImpl.COLLECTION_ROLE);
    myContainer.setChild(SOURCE_ROOTS_ROLE);
  }

  private JpsWebModuleExtensionImpl(JpsWebModuleExtensionImpl original) {
    super(original);
  }


  @Override
  @NotNull
  public JpsUrlList getSourceRootsList() {
    return myContainer.getChild(SOURCE_ROOTS_ROLE);
  }

  @Override
  @NotNull
  public JpsWebRoot addWebRoot(@NotNull String url, @NotNull  String relativePath) {
    // The new root is added to the web root collection, and the returned root is what addChild
    // returns.
    return myContainer.getChild(JpsWebRootImpl.COLLECTION_ROLE).addChild(new JpsWebRootImpl(url, relativePath));
  }

  @Override
  @NotNull
  public List<JpsWebRoot> getWebRoots() {
    return myContainer.getChild(JpsWebRootImpl.COLLECTION_ROLE).getElements();
  }

  @NotNull
  @Override
  public JpsWebModuleExtensionImpl createCopy() {
    return new JpsWebModuleExtensionImpl(this);
  }

}
