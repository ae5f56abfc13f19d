// Stand-in for the host build process.
package org.jetbrains.jps.model.java;

import org.jetbrains.annotations.NotNull;

public interface JpsJavaDependencyExtension {
  @NotNull
  JpsJavaDependencyScope getScope();
}
