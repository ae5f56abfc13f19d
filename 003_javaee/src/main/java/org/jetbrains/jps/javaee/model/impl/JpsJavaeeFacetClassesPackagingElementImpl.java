/*
 * Packaging element that stands for the compiled classes of the module owning a Java EE extension.
 * It stores only a reference to that extension as a child, and it derives the module and that
 * module's output URL from the reference whenever they are asked for. The public constructor sets
 * the reference, while createCopy goes through the private constructor, which hands the original
 * to the base class.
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

public class JpsJavaeeFacetClassesPackagingElementImpl
  extends JpsCompositeElementBase<JpsJavaeeFacetClassesPackagingElementImpl>
  implements JpsJavaeeFacetClassesPackagingElement {
  /**
   * Key under which the extension reference sits in the child container;
   * getJavaeeExtensionReference reads back what the constructor stored here.
   */
  private static final JpsElementChildRole<JpsJavaeeExtensionReference> REFERENCE_CHILD_ROLE = JpsElementChildRoleBase.create("javaee extension reference");

  public JpsJavaeeFacetClassesPackagingElementImpl(@NotNull JpsJavaeeExtensionReference reference) {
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
    // If the module reference does not resolve, the result is null and no output URL lookup takes
    // place.
    JpsModule module = getModuleReference().resolve();
    return module != null ? JpsJavaExtensionService.getInstance().getOutputUrl(module, false) : null;
  }

  @NotNull
  @Override
  public JpsJavaeeExtensionReference getJavaeeExtensionReference() {
    return myContainer.getChild(REFERENCE_CHILD_ROLE);
  }
}
