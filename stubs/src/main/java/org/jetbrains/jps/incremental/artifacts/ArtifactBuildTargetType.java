// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildTargetType;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.artifact.JpsArtifact;
import org.jetbrains.jps.model.artifact.JpsArtifactService;

public class ArtifactBuildTargetType extends BuildTargetType<ArtifactBuildTarget> {
  public static final ArtifactBuildTargetType INSTANCE = new ArtifactBuildTargetType();

  private ArtifactBuildTargetType() {
    super("artifact");
  }

  @NotNull
  @Override
  public List<ArtifactBuildTarget> computeAllTargets(@NotNull JpsModel model) {
    List<ArtifactBuildTarget> targets = new ArrayList<ArtifactBuildTarget>();
    // Every artifact becomes a target here; the host also asks for synthetic artifacts and skips
    // those with an empty output path.
    for (JpsArtifact artifact : JpsArtifactService.getInstance().getArtifacts(model.getProject())) {
      targets.add(new ArtifactBuildTarget(artifact));
    }
    return targets;
  }
}
