// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildTarget;
import org.jetbrains.jps.builders.storage.BuildDataPaths;
import org.jetbrains.jps.incremental.artifacts.instructions.ArtifactInstructionsBuilder;
import org.jetbrains.jps.incremental.artifacts.instructions.ArtifactRootDescriptor;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.artifact.JpsArtifact;

/**
 * Building one artifact: copying the roots of its layout into its output.
 */
public class ArtifactBuildTarget extends BuildTarget<ArtifactRootDescriptor> {
  private final JpsArtifact myArtifact;

  public ArtifactBuildTarget(@NotNull JpsArtifact artifact) {
    super(ArtifactBuildTargetType.INSTANCE);
    myArtifact = artifact;
  }

  @NotNull
  public JpsArtifact getArtifact() {
    return myArtifact;
  }

  @NotNull
  @Override
  public String getId() {
    return myArtifact.getName();
  }

  /**
   * dataPaths is ignored in this stub, while the JPS class passes it on to its instructions
   * builder.
   */
  @NotNull
  @Override
  public List<ArtifactRootDescriptor> computeRootDescriptors(@NotNull JpsModel model, @NotNull BuildDataPaths dataPaths) {
    return new ArtifactInstructionsBuilder(model, this).build();
  }
}
