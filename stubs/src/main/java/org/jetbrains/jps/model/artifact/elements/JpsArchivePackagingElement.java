// Stand-in for the host build process.
package org.jetbrains.jps.model.artifact.elements;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.artifact.elements.ex.JpsCompositePackagingElementBase;

/**
 * An archive (jar, war, ...) of the output with its children.
 */
public class JpsArchivePackagingElement extends JpsCompositePackagingElementBase<JpsArchivePackagingElement> {
  private final String myName;

  public JpsArchivePackagingElement(@NotNull String name) {
    myName = name;
  }

  private JpsArchivePackagingElement(@NotNull JpsArchivePackagingElement original) {
    super(original);
    myName = original.myName;
  }

  @NotNull
  public String getArchiveName() {
    return myName;
  }

  @NotNull
  @Override
  public JpsArchivePackagingElement createCopy() {
    return new JpsArchivePackagingElement(this);
  }
}
