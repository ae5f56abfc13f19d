// Stand-in for the host build process.
package org.jetbrains.jps.model;

import org.jetbrains.annotations.NotNull;

public interface JpsElementCreator<E extends JpsElement> {
  @NotNull
  E create();
}
