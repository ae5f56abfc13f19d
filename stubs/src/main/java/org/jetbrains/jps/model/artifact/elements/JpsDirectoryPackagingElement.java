// Stand-in for the host build process.
package org.jetbrains.jps.model.artifact.elements;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.artifact.elements.ex.JpsCompositePackagingElementBase;

/**
 * A directory of the output with its children.
 */
public class JpsDirectoryPackagingElement extends JpsCompositePackagingElementBase<JpsDirectoryPackagingElement> {
  /**
   * The name is final in this stub, unlike JPS, whose directory element has setDirectoryName.
   */
  private final String myName;

  public JpsDirectoryPackagingElement(@NotNull String name) {
    myName = name;
  }

  private JpsDirectoryPackagingElement(@NotNull JpsDirectoryPackagingElement original) {
    super(original);
    myName = original.myName;
  }

  @NotNull
  public String getDirectoryName() {
    return myName;
  }

  @NotNull
  @Override
  public JpsDirectoryPackagingElement createCopy() {
    return new JpsDirectoryPackagingElement(this);
  }
}
