// Stand-in for the host build process.
package org.jetbrains.jps.model.artifact;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.artifact.elements.JpsArchivePackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsCompositePackagingElement;
import org.jetbrains.jps.model.ex.JpsElementBase;
import org.jetbrains.jps.model.ex.JpsNamedCompositeElementBase;

/**
 * An artifact: its type, its layout under the root element, and the directory it is built into.
 */
public class JpsArtifact extends JpsNamedCompositeElementBase<JpsArtifact> {
  private final JpsArtifactType<?> myArtifactType;
  private final JpsCompositePackagingElement myRootElement;
  private String myOutputPath;

  public JpsArtifact(@NotNull String name, @NotNull JpsCompositePackagingElement rootElement, @NotNull JpsArtifactType<?> artifactType) {
    super(name);
    myArtifactType = artifactType;
    myRootElement = rootElement;
    ((JpsElementBase<?>)rootElement).setParent(this);
  }

  @NotNull
  public JpsArtifactType<?> getArtifactType() {
    return myArtifactType;
  }

  @NotNull
  public JpsCompositePackagingElement getRootElement() {
    return myRootElement;
  }

  @Nullable
  public String getOutputPath() {
    return myOutputPath;
  }

  public void setOutputPath(@Nullable String outputPath) {
    myOutputPath = outputPath;
  }

  /**
   * The output directory, or the archive in it when the root is an archive.
   */
  @Nullable
  public String getOutputFilePath() {
    if (myOutputPath == null || !(myRootElement instanceof JpsArchivePackagingElement)) return myOutputPath;
    return myOutputPath + "/" + ((JpsArchivePackagingElement)myRootElement).getArchiveName();
  }

  @NotNull
  @Override
  public JpsArtifact createCopy() {
    throw new UnsupportedOperationException("artifacts are not copied");
  }
}
