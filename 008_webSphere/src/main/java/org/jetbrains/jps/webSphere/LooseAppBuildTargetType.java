/*
 * Supplies the single target type for loose application builds and derives its targets from the
 * project's artifacts. Each computeAllTargets call creates new target objects, one for each
 * artifact the artifact service returns.
 */
package org.jetbrains.jps.webSphere;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildTargetType;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.artifact.JpsArtifact;
import org.jetbrains.jps.model.artifact.JpsArtifactService;

/**
 * One loose application target for each artifact of the project.
 */
public class LooseAppBuildTargetType extends BuildTargetType<LooseAppBuildTarget> {
  /**
   * Single shared instance, which targets and the builder service both refer to.
   */
  public static final LooseAppBuildTargetType INSTANCE = new LooseAppBuildTargetType();

  private LooseAppBuildTargetType() {
    // The private constructor keeps INSTANCE the only instance, with the type id
    // "webSphere-loose-app".
    super("webSphere-loose-app");
  }

  @NotNull
  @Override
  public List<LooseAppBuildTarget> computeAllTargets(@NotNull JpsModel model) {
    // Targets follow the artifact service's order; a project without artifacts gives an empty
    // list.
    List<LooseAppBuildTarget> targets = new ArrayList<LooseAppBuildTarget>();
    for (JpsArtifact artifact : JpsArtifactService.getInstance().getArtifacts(model.getProject())) {
      targets.add(new LooseAppBuildTarget(artifact));
    }
    return targets;
  }
}
