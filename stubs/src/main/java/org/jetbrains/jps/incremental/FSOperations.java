// Stand-in for the host build process.
package org.jetbrains.jps.incremental;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class FSOperations {
  /**
   * 0 when the file does not exist.
   */
  public static long lastModified(@NotNull File file) {
    return file.lastModified();
  }
}
