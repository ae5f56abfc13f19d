// Stand-in for the host build process.
package org.jetbrains.jps.model.library;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsElement;

public interface JpsTypedLibrary<P extends JpsElement> extends JpsLibrary {
  @NotNull
  P getProperties();
}
