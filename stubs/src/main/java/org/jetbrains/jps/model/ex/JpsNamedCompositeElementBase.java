// Stand-in for the host build process.
package org.jetbrains.jps.model.ex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsNamedElement;

public abstract class JpsNamedCompositeElementBase<Self extends JpsNamedCompositeElementBase<Self>> extends JpsCompositeElementBase<Self>
  implements JpsNamedElement {
  /**
   * No setter in this stub, unlike JPS, whose named elements can be renamed.
   */
  private String myName;

  protected JpsNamedCompositeElementBase(@NotNull String name) {
    myName = name;
  }

  protected JpsNamedCompositeElementBase(@NotNull JpsNamedCompositeElementBase<Self> original) {
    super(original);
    myName = original.myName;
  }

  @NotNull
  @Override
  public String getName() {
    return myName;
  }
}
