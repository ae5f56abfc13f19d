// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts.instructions;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildRootDescriptor;
import org.jetbrains.jps.incremental.artifacts.ArtifactBuildTarget;

/**
 * A file or directory that an artifact's layout copies into its output, where its filter passes.
 */
public class ArtifactRootDescriptor extends BuildRootDescriptor {
  private final File myRoot;
  private final ArtifactBuildTarget myTarget;
  private final DestinationInfo myDestination;
  private final SourceFileFilter myFilter;

  public ArtifactRootDescriptor(@NotNull File root, @NotNull ArtifactBuildTarget target, @NotNull DestinationInfo destination,
                                @NotNull SourceFileFilter filter) {
    myRoot = root;
    myTarget = target;
    myDestination = destination;
    myFilter = filter;
  }

  @NotNull
  @Override
  public String getRootId() {
    // This stub uses the root's path as the id, so two descriptors of one root share it; JPS
    // numbers each root within its target.
    return myRoot.getPath();
  }

  @NotNull
  @Override
  public File getRootFile() {
    return myRoot;
  }

  @NotNull
  @Override
  public ArtifactBuildTarget getTarget() {
    return myTarget;
  }

  @NotNull
  public DestinationInfo getDestinationInfo() {
    return myDestination;
  }

  @NotNull
  public SourceFileFilter getFilter() {
    return myFilter;
  }
}
