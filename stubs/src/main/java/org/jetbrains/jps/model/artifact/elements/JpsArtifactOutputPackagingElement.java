// Stand-in for the host build process.
package org.jetbrains.jps.model.artifact.elements;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.ex.JpsElementBase;

/**
 * The output of another artifact of the project, by its name.
 */
public class JpsArtifactOutputPackagingElement extends JpsElementBase<JpsArtifactOutputPackagingElement> implements JpsPackagingElement {
  private final String myArtifactName;

  public JpsArtifactOutputPackagingElement(@NotNull String artifactName) {
    myArtifactName = artifactName;
  }

  @NotNull
  public String getArtifactName() {
    return myArtifactName;
  }

  @NotNull
  @Override
  public JpsArtifactOutputPackagingElement createCopy() {
    return new JpsArtifactOutputPackagingElement(myArtifactName);
  }

  @Override
  public void applyChanges(@NotNull JpsArtifactOutputPackagingElement modified) {
  }
}
