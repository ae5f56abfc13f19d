// Stand-in for the host build process.
package org.jetbrains.jps.model.module;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsElement;

public interface JpsDependencyElement extends JpsElement {
  @NotNull
  JpsModule getContainingModule();
}
