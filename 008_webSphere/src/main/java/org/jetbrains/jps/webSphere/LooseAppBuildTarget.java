/*
 * Models a build target bound to one artifact, identified by that artifact's name, under the
 * single loose application target type. It declares no build roots of its own, so its inputs have
 * to come from the artifact it exposes.
 */
package org.jetbrains.jps.webSphere;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildTarget;
import org.jetbrains.jps.builders.storage.BuildDataPaths;
import org.jetbrains.jps.incremental.artifacts.instructions.ArtifactRootDescriptor;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.artifact.JpsArtifact;

/**
 * The loose application descriptor of one artifact. It has no roots of its own: the builder reads
 * the artifact's.
 */
public class LooseAppBuildTarget extends BuildTarget<ArtifactRootDescriptor> {
  /**
   * Artifact this target builds; never reassigned after construction.
   */
  private final JpsArtifact myArtifact;

  public LooseAppBuildTarget(@NotNull JpsArtifact artifact) {
    // Every target belongs to the shared singleton target type.
    super(LooseAppBuildTargetType.INSTANCE);
    myArtifact = artifact;
  }

  @NotNull
  public JpsArtifact getArtifact() {
    return myArtifact;
  }

  @NotNull
  @Override
  public String getId() {
    // The artifact name is the target id, so two artifacts with the same name give the same id.
    return myArtifact.getName();
  }

  @NotNull
  @Override
  public List<ArtifactRootDescriptor> computeRootDescriptors(@NotNull JpsModel model, @NotNull BuildDataPaths dataPaths) {
    // Immutable shared empty list; callers must not add to it.
    return Collections.emptyList();
  }
}
