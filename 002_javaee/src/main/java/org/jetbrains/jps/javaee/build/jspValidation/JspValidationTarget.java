/*
 * Models validation of one web artifact's output as a build target. The shared TYPE constant
 * enumerates the instances, one per artifact. Each instance makes the build run the artifact's own
 * build target first. It then exposes the artifact output directory as its single root for
 * scanning.
 */
package org.jetbrains.jps.javaee.build.jspValidation;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildTarget;
import org.jetbrains.jps.builders.BuildTargetRegistry;
import org.jetbrains.jps.builders.TargetOutputIndex;
import org.jetbrains.jps.builders.storage.BuildDataPaths;
import org.jetbrains.jps.incremental.artifacts.ArtifactBuildTarget;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.artifact.JpsArtifact;

/**
 * Validating the JSP files in the output of one exploded web artifact, after the artifact is built.
 */
public class JspValidationTarget extends BuildTarget<JspValidationRootDescriptor> {
  /**
   * Shared by every instance; the target type is also where all instances are created.
   */
  public static final JspValidationTargetType TYPE = new JspValidationTargetType();
  private final JpsArtifact myArtifact;
  /**
   * Stored as passed; the target type builds a fresh list for each target.
   */
  private final List<JpsArtifact> myParentEars;

  public JspValidationTarget(@NotNull JpsArtifact artifact, @NotNull List<JpsArtifact> parentEars) {
    super(TYPE);
    myArtifact = artifact;
    myParentEars = parentEars;
  }

  @NotNull
  public JpsArtifact getArtifact() {
    return myArtifact;
  }

  /**
   * The EAR artifacts whose layout holds this artifact's output.
   */
  @NotNull
  public List<JpsArtifact> getParentEars() {
    return myParentEars;
  }

  @NotNull
  @Override
  public String getId() {
    // Targets are told apart only by artifact name, so two artifacts with the same name would
    // produce clashing ids.
    return myArtifact.getName();
  }

  @NotNull
  @Override
  public Collection<BuildTarget<?>> computeDependencies(@NotNull BuildTargetRegistry targetRegistry, @NotNull TargetOutputIndex outputIndex) {
    // Validation reads files that the artifact build copies, so ordering the artifact target first
    // ensures the output is current.
    return Collections.singletonList(new ArtifactBuildTarget(myArtifact));
  }

  @NotNull
  @Override
  public List<JspValidationRootDescriptor> computeRootDescriptors(@NotNull JpsModel model, @NotNull BuildDataPaths dataPaths) {
    // The File constructor here needs a non-null output path, and the target type only creates
    // targets for artifacts that have one.
    return Collections.singletonList(new JspValidationRootDescriptor(new File(myArtifact.getOutputPath()), this));
  }
}
