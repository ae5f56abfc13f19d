// Stand-in for the host build process.
package org.jetbrains.jps.cmdline;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildRootIndex;
import org.jetbrains.jps.builders.BuildTargetIndex;
import org.jetbrains.jps.builders.BuildTargetType;
import org.jetbrains.jps.builders.java.JavaModuleBuildTargetType;
import org.jetbrains.jps.builders.storage.BuildDataPaths;
import org.jetbrains.jps.incremental.BuilderService;
import org.jetbrains.jps.incremental.artifacts.ArtifactBuildTargetType;
import org.jetbrains.jps.incremental.storage.BuildDataManager;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.JpsProject;
import org.jetbrains.jps.service.JpsServiceManager;

/**
 * A loaded project as the build sees it: the model, its targets (of the host's own types and of
 * the registered builder services) and roots, and the build's data under the data storage root.
 */
public class ProjectDescriptor {
  public final BuildDataManager dataManager;
  private final JpsModel myModel;
  private final BuildTargetIndex myBuildTargetIndex;
  private final BuildRootIndex myBuildRootIndex;

  /**
   * Here the descriptor makes its own data manager and indexes from the model; the host's
   * descriptor is handed them, with its file state and other indexes, by the code that loads the
   * project.
   */
  public ProjectDescriptor(@NotNull JpsModel model, @NotNull File dataStorageRoot) {
    myModel = model;
    BuildDataPaths dataPaths = new BuildDataPaths(dataStorageRoot);
    dataManager = new BuildDataManager(dataPaths);
    // Only the Java production and test types and the artifact type are built in here; the host's
    // own registry also holds its resource target types.
    List<BuildTargetType<?>> targetTypes = new ArrayList<BuildTargetType<?>>(
      Arrays.asList(JavaModuleBuildTargetType.PRODUCTION, JavaModuleBuildTargetType.TEST, ArtifactBuildTargetType.INSTANCE));
    for (BuilderService service : JpsServiceManager.getInstance().getExtensions(BuilderService.class)) {
      targetTypes.addAll(service.getTargetTypes());
    }
    myBuildTargetIndex = new BuildTargetIndex(model, targetTypes);
    myBuildRootIndex = new BuildRootIndex(model, dataPaths);
  }

  @NotNull
  public JpsModel getModel() {
    return myModel;
  }

  @NotNull
  public JpsProject getProject() {
    return myModel.getProject();
  }

  @NotNull
  public BuildTargetIndex getBuildTargetIndex() {
    return myBuildTargetIndex;
  }

  @NotNull
  public BuildRootIndex getBuildRootIndex() {
    return myBuildRootIndex;
  }
}
