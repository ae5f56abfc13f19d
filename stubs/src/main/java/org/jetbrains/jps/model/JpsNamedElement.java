// Stand-in for the host build process.
package org.jetbrains.jps.model;

import org.jetbrains.annotations.NotNull;

public interface JpsNamedElement extends JpsElement {
  @NotNull
  String getName();
}
