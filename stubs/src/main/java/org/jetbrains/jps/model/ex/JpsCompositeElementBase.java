// Stand-in for the host build process.
package org.jetbrains.jps.model.ex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsCompositeElement;
import org.jetbrains.jps.model.JpsElementContainer;

public abstract class JpsCompositeElementBase<Self extends JpsCompositeElementBase<Self>> extends JpsElementBase<Self> implements JpsCompositeElement {
  protected final JpsElementContainer myContainer;

  protected JpsCompositeElementBase() {
    myContainer = new JpsElementContainer(this);
  }

  /**
   * The copy holds copies of the original's children.
   */
  protected JpsCompositeElementBase(@NotNull JpsCompositeElementBase<Self> original) {
    myContainer = new JpsElementContainer(original.myContainer, this);
  }

  @NotNull
  @Override
  public JpsElementContainer getContainer() {
    return myContainer;
  }

  /**
   * Nothing in this stand-in merges models, so changes are not taken over.
   */
  @Override
  public void applyChanges(@NotNull Self modified) {
  }
}
