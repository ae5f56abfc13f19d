/*
 * Wraps an AjCompilerSettings object as a child of the JPS project model, stored under ROLE, so
 * build code can find it. The settings object is held by reference: createCopy and applyChanges
 * pass the same instance on rather than duplicating it.
 */
package com.intellij.lang.aspectj.build.config;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.JpsElementChildRole;
import org.jetbrains.jps.model.JpsProject;
import org.jetbrains.jps.model.ex.JpsCompositeElementBase;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;

public class AjJpsCompilerSettings extends JpsCompositeElementBase<AjJpsCompilerSettings>{
  public static final JpsElementChildRole<AjJpsCompilerSettings> ROLE = JpsElementChildRoleBase.create("AJ Compiler Configuration");

  private AjCompilerSettings mySettings;

  public AjJpsCompilerSettings(@NotNull AjCompilerSettings settings) {
    mySettings = settings;
  }

  @Override
  @NotNull
  public AjJpsCompilerSettings createCopy() {
    return new AjJpsCompilerSettings(mySettings);
  }

  @Override
  public void applyChanges(@NotNull AjJpsCompilerSettings modified) {
    mySettings = modified.mySettings;
  }

  @Nullable
  public static AjCompilerSettings getSettings(@NotNull JpsProject project) {
    // Returns null when the project holds no element under ROLE, so callers must handle projects
    // without AspectJ compiler settings.
    AjJpsCompilerSettings extension = project.getContainer().getChild(ROLE);
    return extension != null ? extension.mySettings : null;
  }
}
