// Stand-in for the host build process.
package org.jetbrains.jps.model.library;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface JpsLibraryCollection {
  @NotNull
  <L extends JpsLibrary> L addLibrary(@NotNull L library);

  @NotNull
  List<JpsLibrary> getLibraries();

  @Nullable
  JpsLibrary findLibrary(@NotNull String name);
}
