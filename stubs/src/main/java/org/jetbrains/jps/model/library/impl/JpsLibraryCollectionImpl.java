// Stand-in for the host build process.
package org.jetbrains.jps.model.library.impl;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.JpsElementCollection;
import org.jetbrains.jps.model.library.JpsLibrary;
import org.jetbrains.jps.model.library.JpsLibraryCollection;

/**
 * A view of an element collection of libraries.
 */
public class JpsLibraryCollectionImpl implements JpsLibraryCollection {
  private final JpsElementCollection<JpsLibrary> myCollection;

  public JpsLibraryCollectionImpl(@NotNull JpsElementCollection<JpsLibrary> collection) {
    myCollection = collection;
  }

  @NotNull
  @Override
  public <L extends JpsLibrary> L addLibrary(@NotNull L library) {
    return myCollection.addChild(library);
  }

  @NotNull
  @Override
  public List<JpsLibrary> getLibraries() {
    return myCollection.getElements();
  }

  @Nullable
  @Override
  public JpsLibrary findLibrary(@NotNull String name) {
    for (JpsLibrary library : myCollection.getElements()) {
      if (library.getName().equals(name)) return library;
    }
    return null;
  }
}
