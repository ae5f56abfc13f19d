/*
 * Represents an artifact packaging element that stands for the JPA descriptor files of one module,
 * and stores only a module reference as a child of its container. At build time getSubstitution
 * resolves that reference, finds the module's JPA extension and expands into packaging elements
 * for the extension's config files. A module that does not resolve, or one without the extension,
 * yields an empty list.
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
   * Key under which the single module reference sits in this element's container;
   * getModuleReference and getSubstitution both read it back.
   */
  private static final JpsElementChildRole<JpsModuleReference> MODULE_REFERENCE_CHILD_ROLE = JpsElementChildRoleBase.create("module reference");

  public JpsJpaDescriptorsPackagingElementImpl(JpsModuleReference moduleReference) {
    myContainer.setChild(MODULE_REFERENCE_CHILD_ROLE, moduleReference);
  }

  /**
   * Serves createCopy only; it hands the original to the base constructor and sets no reference
   * itself.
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

  @Override
  public List<JpsPackagingElement> getSubstitution() {
    // A reference to a module absent from the model resolves to null, which produces no elements
    // rather than an error.
    JpsModule module = myContainer.getChild(MODULE_REFERENCE_CHILD_ROLE).resolve();
    if (module == null) return Collections.emptyList();

    // The extension is looked up under the same role that JpsJpaModuleExtensionSerializer
    // registers for the JPA facet.
    JpsJpaModuleExtension extension = module.getContainer().getChild(JpsJpaModuleExtensionImpl.ROLE);
    if (extension == null) return Collections.emptyList();
    
    List<JpsPackagingElement> result = new ArrayList<JpsPackagingElement>();
    // The shared Java EE helper appends to result the packaging elements built from the
    // extension's config files.
    JpsJavaeeFacetResourcesPackagingElementImpl.addElementsForConfigFiles(extension, result);
    return result;
  }
}
