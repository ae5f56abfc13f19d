// Stand-in for the host build process.
package org.jetbrains.jps;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.incremental.ModuleBuildTarget;

/**
 * Module targets built together, as modules that depend on each other are.
 */
public class ModuleChunk {
  private final Set<ModuleBuildTarget> myTargets;

  public ModuleChunk(@NotNull Set<ModuleBuildTarget> targets) {
    myTargets = targets;
  }

  @NotNull
  public Set<ModuleBuildTarget> getTargets() {
    return myTargets;
  }

  @NotNull
  public ModuleBuildTarget representativeTarget() {
    return myTargets.iterator().next();
  }
}
