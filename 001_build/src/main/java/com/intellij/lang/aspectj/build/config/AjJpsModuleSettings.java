/*
 * Attaches an AjModuleSettings object to a JPS module under ROLE, so build code can read a
 * module's AspectJ settings. createCopy and applyChanges share the same settings instance rather
 * than duplicating it.
 */
package com.intellij.lang.aspectj.build.config;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.JpsElementChildRole;
import org.jetbrains.jps.model.ex.JpsCompositeElementBase;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.model.module.JpsModule;

public class AjJpsModuleSettings extends JpsCompositeElementBase<AjJpsModuleSettings> {
  public static final JpsElementChildRole<AjJpsModuleSettings> ROLE = JpsElementChildRoleBase.create("AJ Facet Configuration");

  private AjModuleSettings mySettings;

  public AjJpsModuleSettings(@NotNull AjModuleSettings settings) {
    mySettings = settings;
  }

  @Override
  @NotNull
  public AjJpsModuleSettings createCopy() {
    return new AjJpsModuleSettings(mySettings);
  }

  @Override
  public void applyChanges(@NotNull AjJpsModuleSettings modified) {
    mySettings = modified.mySettings;
  }

  @Nullable
  public static AjModuleSettings getSettings(@NotNull JpsModule module) {
    // Yields null for modules with no element stored under ROLE, meaning the module has no AspectJ
    // settings.
    AjJpsModuleSettings extension = module.getContainer().getChild(ROLE);
    return extension != null ? extension.mySettings : null;
  }
}
