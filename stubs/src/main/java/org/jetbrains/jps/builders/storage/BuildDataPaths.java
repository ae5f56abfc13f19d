// Stand-in for the host build process.
package org.jetbrains.jps.builders.storage;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildTarget;

/**
 * Where the build keeps its data: one directory for each target under the data storage root.
 */
public class BuildDataPaths {
  private final File myDataStorageRoot;

  public BuildDataPaths(@NotNull File dataStorageRoot) {
    myDataStorageRoot = dataStorageRoot;
  }

  @NotNull
  public File getTargetDataRoot(@NotNull BuildTarget<?> target) {
    String id = target.getId().replaceAll("[^\\w.-]", "_");
    return new File(myDataStorageRoot, "targets/" + target.getTargetType().getTypeId() + "/" + id);
  }
}
