// Stand-in for the host build process.
package org.jetbrains.jps.builders;

import java.io.File;
import java.io.FileFilter;

import org.jetbrains.annotations.NotNull;

/**
 * A root whose files a target builds.
 */
public abstract class BuildRootDescriptor {
  @NotNull
  public abstract String getRootId();

  @NotNull
  public abstract File getRootFile();

  @NotNull
  public abstract BuildTarget<?> getTarget();

  /**
   * Which files under the root are the target's.
   */
  @NotNull
  public FileFilter createFileFilter() {
    return file -> true;
  }
}
