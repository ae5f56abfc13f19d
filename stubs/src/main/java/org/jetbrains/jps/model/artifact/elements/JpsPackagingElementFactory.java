// Stand-in for the host build process.
package org.jetbrains.jps.model.artifact.elements;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JpsPackagingElementFactory {
  private static final JpsPackagingElementFactory INSTANCE = new JpsPackagingElementFactory();

  @NotNull
  public static JpsPackagingElementFactory getInstance() {
    return INSTANCE;
  }

  @NotNull
  public JpsArtifactRootElement createArtifactRoot() {
    return new JpsArtifactRootElement();
  }

  @NotNull
  public JpsDirectoryPackagingElement createDirectory(@NotNull String directoryName) {
    return new JpsDirectoryPackagingElement(directoryName);
  }

  @NotNull
  public JpsArchivePackagingElement createArchive(@NotNull String archiveName) {
    return new JpsArchivePackagingElement(archiveName);
  }

  @NotNull
  public JpsDirectoryCopyPackagingElement createDirectoryCopy(@NotNull String directoryPath) {
    return new JpsDirectoryCopyPackagingElement(directoryPath);
  }

  @NotNull
  public JpsFileCopyPackagingElement createFileCopy(@NotNull String filePath, @Nullable String outputFileName) {
    return new JpsFileCopyPackagingElement(filePath, outputFileName);
  }

  /**
   * Puts element into nested directories, one for each name of the '/'-separated relative path,
   * and returns the outermost; an empty path gives element itself.
   */
  @NotNull
  public JpsPackagingElement createParentDirectories(@NotNull String relativePath, @NotNull JpsPackagingElement element) {
    JpsPackagingElement result = element;
    String[] names = relativePath.split("/");
    for (int i = names.length - 1; i >= 0; i--) {
      if (names[i].isEmpty()) continue;
      JpsDirectoryPackagingElement directory = createDirectory(names[i]);
      directory.addChild(result);
      result = directory;
    }
    return result;
  }
}
