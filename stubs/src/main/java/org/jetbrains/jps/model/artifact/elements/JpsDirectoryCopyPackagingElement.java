// Stand-in for the host build process.
package org.jetbrains.jps.model.artifact.elements;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.ex.JpsElementBase;

/**
 * The contents of a directory copied into the output.
 */
public class JpsDirectoryCopyPackagingElement extends JpsElementBase<JpsDirectoryCopyPackagingElement> implements JpsPackagingElement {
  private final String myDirectoryPath;

  public JpsDirectoryCopyPackagingElement(@NotNull String directoryPath) {
    myDirectoryPath = directoryPath;
  }

  @NotNull
  public String getDirectoryPath() {
    return myDirectoryPath;
  }

  @NotNull
  @Override
  public JpsDirectoryCopyPackagingElement createCopy() {
    return new JpsDirectoryCopyPackagingElement(myDirectoryPath);
  }

  /**
   * Ignores modified, while the library's directory copy element takes over its directory path.
   */
  @Override
  public void applyChanges(@NotNull JpsDirectoryCopyPackagingElement modified) {
  }
}
