// Stand-in for the host build process.
package org.jetbrains.jps.builders;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.module.JpsModule;

public interface BuildTargetRegistry {
  enum ModuleTargetSelector {
    PRODUCTION, TEST, ALL
  }

  @NotNull
  Collection<ModuleBasedTarget<?>> getModuleBasedTargets(@NotNull JpsModule module, @NotNull ModuleTargetSelector selector);

  @NotNull
  <T extends BuildTarget<?>> List<T> getAllTargets(@NotNull BuildTargetType<T> type);
}
