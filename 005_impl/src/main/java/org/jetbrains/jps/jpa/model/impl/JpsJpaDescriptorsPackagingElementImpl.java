/*
 * Provides an artifact packaging element that stores a reference to a module and expands into
 * elements for that module's JPA descriptor config files. The reference lives in the element's
 * container under a private child role, and both the getter and getSubstitution read it back from
 * there. The copy constructor passes the original to the base class and sets no child of its own.
 */
package org.jetbrains.jps.jpa.model.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.impl.JpsJavaeeFacetResourcesPackagingElementImpl;
import org.jetbrains.jps.jpa.model.JpsJpaModuleExtension;
import org.jetbrains.jps.model.JpsElementChildRole;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElement;
import org.jetbrains.jps.model.artifact.elements.ex.JpsComplexPackagingElementBase;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.model.module.JpsModuleReference;

public class JpsJpaDescriptorsPackagingElementImpl extends JpsComplexPackagingElementBase<JpsJpaDescriptorsPackagingElementImpl> {
  /**
   * Key for storing the module reference in the container; the public constructor writes it, and
   * getModuleReference and getSubstitution read it.
   */
  private static final JpsElementChildRole<JpsModuleReference> MODULE_REFERENCE_CHILD_ROLE = JpsElementChildRoleBase.create("module reference");

  public JpsJpaDescriptorsPackagingElementImpl(JpsModuleReference moduleReference) {
    myContainer.setChild(MODULE_REFERENCE_CHILD_ROLE, moduleReference);
  }

  /**
   * Used only by createCopy; the base constructor handles the original's container contents.
   */
  private JpsJpaDescriptorsPackagingElementImpl(JpsJpaDescriptorsPackagingElementImpl original) {
    super(original);
  }

  @NotNull
  @Override
  public JpsJpaDescriptorsPackagingElementImpl createCopy() {
    return new JpsJpaDescriptorsPackagingElementImpl(this);
  }

  public JpsModuleReference getModuleReference() {
    return myContainer.getChild(MODULE_REFERENCE_CHILD_ROLE);
  }

  public List<JpsPackagingElement> getSubstitution() {
    // The reference is resolved on every call, not cached; a null module ends with an empty list.
    JpsModule module = myContainer.getChild(MODULE_REFERENCE_CHILD_ROLE).resolve();
    if (module == null) return Collections.emptyList();

    // A module without the JPA extension contributes nothing to the artifact.
    final JpsJpaModuleExtension extension = module.getContainer().getChild(JpsJpaModuleExtensionImpl.ROLE);
    if (extension == null) return Collections.emptyList();

    final List<JpsPackagingElement> result = new ArrayList<JpsPackagingElement>();
    // The shared Java EE helper appends elements for the extension's config files to result.
    JpsJavaeeFacetResourcesPackagingElementImpl.addElementsForConfigFiles(extension, result);
    return result;
  }
}
