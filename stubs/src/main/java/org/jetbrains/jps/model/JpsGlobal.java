// Stand-in for the host build process.
package org.jetbrains.jps.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.ex.JpsCompositeElementBase;
import org.jetbrains.jps.model.library.JpsLibraryCollection;
import org.jetbrains.jps.model.library.impl.JpsLibraryCollectionImpl;
import org.jetbrains.jps.model.library.impl.JpsLibraryRole;

/**
 * Application-level settings; its libraries are the application libraries.
 */
public class JpsGlobal extends JpsCompositeElementBase<JpsGlobal> {
  private final JpsModel myModel;

  JpsGlobal(@NotNull JpsModel model) {
    myModel = model;
    myContainer.setChild(JpsLibraryRole.LIBRARIES_COLLECTION_ROLE);
  }

  @NotNull
  @Override
  public JpsModel getModel() {
    return myModel;
  }

  @NotNull
  public JpsLibraryCollection getLibraryCollection() {
    return new JpsLibraryCollectionImpl(myContainer.getChild(JpsLibraryRole.LIBRARIES_COLLECTION_ROLE));
  }

  @NotNull
  @Override
  public JpsGlobal createCopy() {
    // Copying throws in this stub, unlike JPS, where copying the model also copies the global
    // element.
    throw new UnsupportedOperationException("the global element is not copied");
  }
}
