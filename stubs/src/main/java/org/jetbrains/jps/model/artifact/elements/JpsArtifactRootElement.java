// Stand-in for the host build process.
package org.jetbrains.jps.model.artifact.elements;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.artifact.elements.ex.JpsCompositePackagingElementBase;

/**
 * The root of an exploded artifact: its children land in the output directory itself.
 */
public class JpsArtifactRootElement extends JpsCompositePackagingElementBase<JpsArtifactRootElement> {
  public JpsArtifactRootElement() {
  }

  private JpsArtifactRootElement(@NotNull JpsArtifactRootElement original) {
    super(original);
  }

  @NotNull
  @Override
  public JpsArtifactRootElement createCopy() {
    return new JpsArtifactRootElement(this);
  }
}
