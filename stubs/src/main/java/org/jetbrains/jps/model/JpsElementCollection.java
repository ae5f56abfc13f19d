// Stand-in for the host build process.
package org.jetbrains.jps.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface JpsElementCollection<E extends JpsElement> extends JpsElement {
  @NotNull
  List<E> getElements();

  @NotNull
  <X extends E> X addChild(@NotNull X element);
}
