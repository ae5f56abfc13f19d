// Stand-in for the host build process.
package org.jetbrains.jps.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves by name in the model the reference is attached to, as a child of an element of that
 * model or through asExternal.
 */
public interface JpsElementReference<T extends JpsElement> extends JpsElement {
  @Nullable
  T resolve();

  @NotNull
  JpsElementReference<T> asExternal(@NotNull JpsModel model);
}
