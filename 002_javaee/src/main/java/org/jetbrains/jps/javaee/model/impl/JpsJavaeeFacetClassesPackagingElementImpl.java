/*
 * Packaging element that names a Java EE extension's module classes. It keeps the extension
 * reference as a child of its own element container, and it derives both the module reference and
 * the module's output URL from that stored reference.
 */
package org.jetbrains.jps.javaee.model.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.javaee.model.JpsJavaeeExtensionReference;
import org.jetbrains.jps.javaee.model.JpsJavaeeFacetClassesPackagingElement;
import org.jetbrains.jps.model.JpsElementChildRole;
import org.jetbrains.jps.model.ex.JpsCompositeElementBase;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.model.java.JpsJavaExtensionService;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.model.module.JpsModuleReference;

public class JpsJavaeeFacetClassesPackagingElementImpl extends JpsCompositeElementBase<JpsJavaeeFacetClassesPackagingElementImpl>
  implements JpsJavaeeFacetClassesPackagingElement {
  /**
   * Key under which the constructor stores the reference and the getters read it back; it is a
   * separate object from the like-named role in the resources element.
   */
  private static final JpsElementChildRole<JpsJavaeeExtensionReference> REFERENCE_CHILD_ROLE =
    JpsElementChildRoleBase.create("javaee extension reference");

  public JpsJavaeeFacetClassesPackagingElementImpl(@NotNull JpsJavaeeExtensionReference reference) {
    // Every getter depends on this child, so an instance built by this constructor always has a
    // reference to resolve.
    myContainer.setChild(REFERENCE_CHILD_ROLE, reference);
  }

  private JpsJavaeeFacetClassesPackagingElementImpl(JpsJavaeeFacetClassesPackagingElementImpl original) {
    super(original);
  }

  @NotNull
  @Override
  public JpsJavaeeFacetClassesPackagingElementImpl createCopy() {
    return new JpsJavaeeFacetClassesPackagingElementImpl(this);
  }

  @NotNull
  @Override
  public JpsModuleReference getModuleReference() {
    return getJavaeeExtensionReference().getParentReference();
  }

  @Nullable
  public String getOutputUrl() {
    // Resolution yields null when the module cannot be found, and then the output URL is null too.
    // Otherwise the false argument requests the module's production output, not its test output.
    JpsModule module = getModuleReference().resolve();
    return module != null ? JpsJavaExtensionService.getInstance().getOutputUrl(module, false) : null;
  }

  @NotNull
  @Override
  public JpsJavaeeExtensionReference getJavaeeExtensionReference() {
    return myContainer.getChild(REFERENCE_CHILD_ROLE);
  }
}
