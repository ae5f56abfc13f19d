// Stand-in for the host build process.
package org.jetbrains.jps.incremental;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildOutputConsumer;
import org.jetbrains.jps.builders.BuildRootDescriptor;
import org.jetbrains.jps.builders.BuildTarget;
import org.jetbrains.jps.builders.BuildTargetType;
import org.jetbrains.jps.builders.DirtyFilesHolder;

/**
 * Builds whole targets of the given types.
 */
public abstract class TargetBuilder<R extends BuildRootDescriptor, T extends BuildTarget<R>> extends Builder {
  private final List<BuildTargetType<? extends T>> myTargetTypes;

  protected TargetBuilder(@NotNull Collection<? extends BuildTargetType<? extends T>> targetTypes) {
    myTargetTypes = new ArrayList<BuildTargetType<? extends T>>(targetTypes);
  }

  @NotNull
  public List<BuildTargetType<? extends T>> getTargetTypes() {
    return myTargetTypes;
  }

  public abstract void build(@NotNull T target, @NotNull DirtyFilesHolder<R, T> holder, @NotNull BuildOutputConsumer outputConsumer,
                             @NotNull CompileContext context) throws ProjectBuildException, IOException;
}
