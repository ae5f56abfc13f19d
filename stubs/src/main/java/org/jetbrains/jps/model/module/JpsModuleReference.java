// Stand-in for the host build process.
package org.jetbrains.jps.model.module;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.ex.JpsElementReferenceBase;

public class JpsModuleReference extends JpsElementReferenceBase<JpsModuleReference, JpsModule> {
  private final String myModuleName;

  public JpsModuleReference(@NotNull String moduleName) {
    myModuleName = moduleName;
  }

  @NotNull
  public String getModuleName() {
    return myModuleName;
  }

  @Nullable
  @Override
  public JpsModule resolve() {
    JpsModel model = getModel();
    return model != null ? model.getProject().findModuleByName(myModuleName) : null;
  }

  @NotNull
  @Override
  public JpsModuleReference createCopy() {
    return new JpsModuleReference(myModuleName);
  }

  @Override
  public void applyChanges(@NotNull JpsModuleReference modified) {
  }
}
