// Stand-in for the host build process.
package org.jetbrains.jps.builders;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.builders.storage.BuildDataPaths;
import org.jetbrains.jps.incremental.CompileContext;
import org.jetbrains.jps.model.JpsModel;

/**
 * The roots of each target, computed by the target once.
 */
public class BuildRootIndex {
  private final JpsModel myModel;
  private final BuildDataPaths myDataPaths;
  private final Map<BuildTarget<?>, List<?>> myRoots = new HashMap<BuildTarget<?>, List<?>>();

  public BuildRootIndex(@NotNull JpsModel model, @NotNull BuildDataPaths dataPaths) {
    myModel = model;
    myDataPaths = dataPaths;
  }

  @NotNull
  @SuppressWarnings("unchecked")
  public synchronized <R extends BuildRootDescriptor> List<R> getTargetRoots(@NotNull BuildTarget<R> target, @Nullable CompileContext context) {
    // This stub ignores the context, unlike the real index, which also returns roots the compile
    // context adds temporarily.
    return (List<R>)myRoots.computeIfAbsent(target, t -> target.computeRootDescriptors(myModel, myDataPaths));
  }
}
