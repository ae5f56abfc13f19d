// Stand-in for the host build process.
package org.jetbrains.jps.model.ex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.JpsElementReference;
import org.jetbrains.jps.model.JpsModel;

public abstract class JpsElementReferenceBase<Self extends JpsElementReferenceBase<Self, T>, T extends JpsElement> extends JpsElementBase<Self>
  implements JpsElementReference<T> {
  private JpsModel myModel;

  @NotNull
  @Override
  public JpsElementReference<T> asExternal(@NotNull JpsModel model) {
    myModel = model;
    return this;
  }

  @Nullable
  @Override
  public JpsModel getModel() {
    return myModel != null ? myModel : super.getModel();
  }
}
