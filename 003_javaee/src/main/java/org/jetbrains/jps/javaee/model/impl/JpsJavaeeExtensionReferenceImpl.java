/*
 * Resolves a facet reference in three steps. First it resolves a module reference kept as a child
 * of this reference. Next it looks up the facet collection under the role in that module's
 * container. Last it scans the collection for a facet whose name matches exactly. A copy rebuilds
 * the whole chain from the role, the module name and the facet name.
 */
package org.jetbrains.jps.javaee.model.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.javaee.model.JpsJavaeeExtensionReference;
import org.jetbrains.jps.javaee.model.JpsJavaeeModuleExtension;
import org.jetbrains.jps.model.JpsElementCollection;
import org.jetbrains.jps.model.ex.JpsElementCollectionRole;
import org.jetbrains.jps.model.ex.JpsElementReferenceBase;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.model.module.JpsModuleReference;

/**
 * Resolves to the extension with the given name in the module's collection under the role; a null
 * role (an unknown extension id) resolves to nothing.
 */
public class JpsJavaeeExtensionReferenceImpl extends JpsElementReferenceBase<JpsJavaeeExtensionReferenceImpl, JpsJavaeeModuleExtension>
  implements JpsJavaeeExtensionReference {
  /**
   * May be null; resolve then returns null without looking anything up.
   */
  private final JpsElementCollectionRole<? extends JpsJavaeeModuleExtension> myRole;
  private final JpsModuleReference myModuleReference;
  private final String myExtensionName;

  public JpsJavaeeExtensionReferenceImpl(JpsElementCollectionRole<? extends JpsJavaeeModuleExtension> role, @NotNull String moduleName,
                                         @NotNull String extensionName) {
    myRole = role;
    myExtensionName = extensionName;
    // The module reference hangs under this one, so it resolves in the model this one is attached to.
    myModuleReference = new JpsModuleReference(moduleName);
    // Setting this reference as the parent lets the module reference resolve against whatever
    // model this reference belongs to.
    myModuleReference.setParent(this);
  }

  @Nullable
  @Override
  public JpsJavaeeModuleExtension resolve() {
    JpsModule module = myModuleReference.resolve();
    // Two of the three null exits: the module is not found or the role is absent. The third, a
    // module with no collection under the role, follows.
    if (module == null || myRole == null) return null;
    JpsElementCollection<? extends JpsJavaeeModuleExtension> extensions = module.getContainer().getChild(myRole);
    if (extensions == null) return null;
    for (JpsJavaeeModuleExtension extension : extensions.getElements()) {
      // Names are compared with equals, so "web" does not match "Web". When names repeat, the
      // first facet in collection order wins.
      if (extension.getName().equals(myExtensionName)) return extension;
    }
    return null;
  }

  @NotNull
  @Override
  public JpsModuleReference getParentReference() {
    return myModuleReference;
  }

  @Override
  public JpsElementCollectionRole<? extends JpsJavaeeModuleExtension> getChildRole() {
    return myRole;
  }

  @NotNull
  @Override
  public String getExtensionName() {
    return myExtensionName;
  }

  @NotNull
  @Override
  public JpsJavaeeExtensionReferenceImpl createCopy() {
    // Builds a new module reference from the name alone, so the copy resolves by name in whichever
    // model it is attached to.
    return new JpsJavaeeExtensionReferenceImpl(myRole, myModuleReference.getModuleName(), myExtensionName);
  }

  @Override
  public void applyChanges(@NotNull JpsJavaeeExtensionReferenceImpl modified) {
  }
}
