// Stand-in for the host build process.
package org.jetbrains.jps.model.library;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsNamedElement;

public interface JpsLibrary extends JpsNamedElement {
  @NotNull
  JpsLibraryType<?> getType();

  @NotNull
  List<JpsLibraryRoot> getRoots(@NotNull JpsOrderRootType rootType);

  void addRoot(@NotNull String url, @NotNull JpsOrderRootType rootType);
}
