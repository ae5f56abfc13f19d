// Stand-in for the host build process.
package org.jetbrains.jps.model.artifact.elements;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.ex.JpsElementBase;

/**
 * One file copied into the output, under its own name unless it is renamed.
 */
public class JpsFileCopyPackagingElement extends JpsElementBase<JpsFileCopyPackagingElement> implements JpsPackagingElement {
  private final String myFilePath;
  private final String myRenamedOutputFileName;

  public JpsFileCopyPackagingElement(@NotNull String filePath, @Nullable String renamedOutputFileName) {
    myFilePath = filePath;
    myRenamedOutputFileName = renamedOutputFileName;
  }

  @NotNull
  public String getFilePath() {
    return myFilePath;
  }

  @Nullable
  public String getRenamedOutputFileName() {
    return myRenamedOutputFileName;
  }

  @NotNull
  @Override
  public JpsFileCopyPackagingElement createCopy() {
    return new JpsFileCopyPackagingElement(myFilePath, myRenamedOutputFileName);
  }

  /**
   * Ignores modified, while the library's file copy element takes over its file path and renamed
   * output name.
   */
  @Override
  public void applyChanges(@NotNull JpsFileCopyPackagingElement modified) {
  }
}
