// Stand-in for the host build process.
package org.jetbrains.jps.model.ex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.JpsModel;

/**
 * An element knows its parent; the model is found by walking up to the project or the global
 * element.
 */
public abstract class JpsElementBase<Self extends JpsElementBase<Self>> implements JpsElement {
  protected JpsElementBase myParent;

  public void setParent(@Nullable JpsElementBase parent) {
    myParent = parent;
  }

  @Nullable
  public JpsElementBase getParent() {
    return myParent;
  }

  @Nullable
  public JpsModel getModel() {
    return myParent != null ? myParent.getModel() : null;
  }

  /**
   * The stand-in has no listeners, so a change notifies nobody.
   */
  protected void fireElementChanged() {
  }

  @NotNull
  public abstract Self createCopy();

  public abstract void applyChanges(@NotNull Self modified);
}
