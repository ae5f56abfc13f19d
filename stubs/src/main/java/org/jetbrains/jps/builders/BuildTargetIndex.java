// Stand-in for the host build process.
package org.jetbrains.jps.builders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.module.JpsModule;

/**
 * The targets of a model, for the target types the build knows.
 */
public class BuildTargetIndex implements BuildTargetRegistry {
  private final JpsModel myModel;
  private final List<BuildTargetType<?>> myTargetTypes;
  private final Map<BuildTargetType<?>, List<? extends BuildTarget<?>>> myTargets = new HashMap<BuildTargetType<?>, List<? extends BuildTarget<?>>>();

  public BuildTargetIndex(@NotNull JpsModel model, @NotNull List<BuildTargetType<?>> targetTypes) {
    myModel = model;
    myTargetTypes = targetTypes;
  }

  @NotNull
  @SuppressWarnings("unchecked")
  public synchronized <T extends BuildTarget<?>> List<T> getAllTargets(@NotNull BuildTargetType<T> type) {
    return (List<T>)myTargets.computeIfAbsent(type, t -> type.computeAllTargets(myModel));
  }

  @NotNull
  public Collection<ModuleBasedTarget<?>> getModuleBasedTargets(@NotNull JpsModule module, @NotNull ModuleTargetSelector selector) {
    List<ModuleBasedTarget<?>> result = new ArrayList<ModuleBasedTarget<?>>();
    for (BuildTargetType<?> type : myTargetTypes) {
      for (BuildTarget<?> target : getAllTargets(type)) {
        if (target instanceof ModuleBasedTarget && ((ModuleBasedTarget<?>)target).getModule() == module) {
          boolean tests = ((ModuleBasedTarget<?>)target).isTests();
          if (selector == ModuleTargetSelector.ALL || tests == (selector == ModuleTargetSelector.TEST)) {
            result.add((ModuleBasedTarget<?>)target);
          }
        }
      }
    }
    return result;
  }
}
