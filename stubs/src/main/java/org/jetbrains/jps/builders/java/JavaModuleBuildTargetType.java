// Stand-in for the host build process.
package org.jetbrains.jps.builders.java;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildTargetType;
import org.jetbrains.jps.incremental.ModuleBuildTarget;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.java.JpsJavaModuleType;
import org.jetbrains.jps.model.module.JpsModule;

/**
 * The production and the test sources of Java modules.
 */
public class JavaModuleBuildTargetType extends BuildTargetType<ModuleBuildTarget> {
  public static final JavaModuleBuildTargetType PRODUCTION = new JavaModuleBuildTargetType("java-production", false);
  public static final JavaModuleBuildTargetType TEST = new JavaModuleBuildTargetType("java-test", true);
  private final boolean myTests;

  private JavaModuleBuildTargetType(@NotNull String typeId, boolean tests) {
    super(typeId);
    myTests = tests;
  }

  public boolean isTests() {
    return myTests;
  }

  @NotNull
  @Override
  public List<ModuleBuildTarget> computeAllTargets(@NotNull JpsModel model) {
    List<ModuleBuildTarget> targets = new ArrayList<ModuleBuildTarget>();
    for (JpsModule module : model.getProject().getModules()) {
      if (module.getModuleType() instanceof JpsJavaModuleType) {
        targets.add(new ModuleBuildTarget(module, this));
      }
    }
    return targets;
  }
}
