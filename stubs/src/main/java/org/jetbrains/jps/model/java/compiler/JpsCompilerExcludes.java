// Stand-in for the host build process.
package org.jetbrains.jps.model.java.compiler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.util.JpsPathUtil;

/**
 * Excluded files, and directories whose files are all excluded.
 */
public class JpsCompilerExcludes {
  private final List<File> myFiles = new ArrayList<File>();
  private final List<File> myDirectories = new ArrayList<File>();

  public void addExcludedFile(@NotNull String url) {
    myFiles.add(JpsPathUtil.urlToFile(url).getAbsoluteFile());
  }

  /**
   * Always excludes the whole subtree, while the library's method takes a flag to exclude only the
   * directory's own files.
   */
  public void addExcludedDirectory(@NotNull String url) {
    myDirectories.add(JpsPathUtil.urlToFile(url).getAbsoluteFile());
  }

  public boolean isExcluded(@NotNull File file) {
    return myFiles.contains(file.getAbsoluteFile()) || JpsPathUtil.isUnder(myDirectories, file);
  }
}
