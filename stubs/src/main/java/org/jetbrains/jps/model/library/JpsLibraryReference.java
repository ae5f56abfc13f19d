// Stand-in for the host build process.
package org.jetbrains.jps.model.library;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.JpsCompositeElement;
import org.jetbrains.jps.model.JpsElementCollection;
import org.jetbrains.jps.model.JpsElementReference;
import org.jetbrains.jps.model.ex.JpsElementBase;
import org.jetbrains.jps.model.ex.JpsElementReferenceBase;
import org.jetbrains.jps.model.library.impl.JpsLibraryRole;

/**
 * A library by name in the library table that the parent reference resolves to.
 */
public class JpsLibraryReference extends JpsElementReferenceBase<JpsLibraryReference, JpsLibrary> {
  private final String myLibraryName;
  private final JpsElementReference<? extends JpsCompositeElement> myParentReference;

  public JpsLibraryReference(@NotNull String libraryName, @NotNull JpsElementReference<? extends JpsCompositeElement> parentReference) {
    myLibraryName = libraryName;
    myParentReference = parentReference;
    ((JpsElementBase<?>)parentReference).setParent(this);
  }

  @Nullable
  @Override
  public JpsLibrary resolve() {
    JpsCompositeElement table = myParentReference.resolve();
    JpsElementCollection<JpsLibrary> libraries = table != null ? table.getContainer().getChild(JpsLibraryRole.LIBRARIES_COLLECTION_ROLE) : null;
    if (libraries == null) return null;
    for (JpsLibrary library : libraries.getElements()) {
      if (library.getName().equals(myLibraryName)) return library;
    }
    return null;
  }

  @NotNull
  @Override
  @SuppressWarnings("unchecked")
  public JpsLibraryReference createCopy() {
    return new JpsLibraryReference(myLibraryName, (JpsElementReference<? extends JpsCompositeElement>)((JpsElementBase<?>)myParentReference).createCopy());
  }

  @Override
  public void applyChanges(@NotNull JpsLibraryReference modified) {
  }
}
