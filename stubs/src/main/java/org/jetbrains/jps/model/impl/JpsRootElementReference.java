// Stand-in for the host build process.
package org.jetbrains.jps.model.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.JpsCompositeElement;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.ex.JpsElementReferenceBase;

/**
 * Reference to the project or to the global element of the model it is attached to.
 */
public class JpsRootElementReference extends JpsElementReferenceBase<JpsRootElementReference, JpsCompositeElement> {
  private final boolean myGlobal;

  public JpsRootElementReference(boolean global) {
    myGlobal = global;
  }

  @Nullable
  @Override
  public JpsCompositeElement resolve() {
    JpsModel model = getModel();
    if (model == null) return null;
    return myGlobal ? model.getGlobal() : model.getProject();
  }

  @NotNull
  @Override
  public JpsRootElementReference createCopy() {
    return new JpsRootElementReference(myGlobal);
  }

  @Override
  public void applyChanges(@NotNull JpsRootElementReference modified) {
  }
}
