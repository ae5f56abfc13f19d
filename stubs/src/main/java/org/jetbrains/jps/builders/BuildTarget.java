// Stand-in for the host build process.
package org.jetbrains.jps.builders;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.storage.BuildDataPaths;
import org.jetbrains.jps.model.JpsModel;

/**
 * A unit of the build; two targets are the same when their type and id are.
 */
public abstract class BuildTarget<R extends BuildRootDescriptor> {
  private final BuildTargetType<?> myTargetType;

  protected BuildTarget(@NotNull BuildTargetType<?> targetType) {
    myTargetType = targetType;
  }

  @NotNull
  public BuildTargetType<?> getTargetType() {
    return myTargetType;
  }

  @NotNull
  public abstract String getId();

  @NotNull
  public Collection<BuildTarget<?>> computeDependencies(@NotNull BuildTargetRegistry targetRegistry, @NotNull TargetOutputIndex outputIndex) {
    return Collections.emptyList();
  }

  @NotNull
  public abstract List<R> computeRootDescriptors(@NotNull JpsModel model, @NotNull BuildDataPaths dataPaths);

  @Override
  public boolean equals(Object o) {
    return o instanceof BuildTarget && ((BuildTarget<?>)o).myTargetType == myTargetType && ((BuildTarget<?>)o).getId().equals(getId());
  }

  @Override
  public int hashCode() {
    return Objects.hash(myTargetType.getTypeId(), getId());
  }

  @Override
  public String toString() {
    return myTargetType.getTypeId() + ":" + getId();
  }
}
