// Stand-in for the host build process.
package org.jetbrains.jps.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.ex.JpsElementBase;

/**
 * Properties of a type that has none.
 */
public class JpsDummyElement extends JpsElementBase<JpsDummyElement> {
  @NotNull
  @Override
  public JpsDummyElement createCopy() {
    return new JpsDummyElement();
  }

  @Override
  public void applyChanges(@NotNull JpsDummyElement modified) {
  }
}
