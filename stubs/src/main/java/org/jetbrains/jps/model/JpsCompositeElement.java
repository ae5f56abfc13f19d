// Stand-in for the host build process.
package org.jetbrains.jps.model;

import org.jetbrains.annotations.NotNull;

public interface JpsCompositeElement extends JpsElement {
  @NotNull
  JpsElementContainer getContainer();
}
