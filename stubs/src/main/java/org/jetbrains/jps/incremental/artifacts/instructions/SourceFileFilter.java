// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts.instructions;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.cmdline.ProjectDescriptor;

/**
 * Which files under a copied directory go into the output.
 */
public abstract class SourceFileFilter {
  /**
   * Passes every file: the filter of a plain file or directory root.
   */
  public static final SourceFileFilter ALL = new SourceFileFilter() {
    @Override
    public boolean accept(@NotNull String path) {
      return true;
    }

    @Override
    public boolean shouldBeCopied(@NotNull String path, ProjectDescriptor projectDescriptor) {
      return true;
    }
  };

  public abstract boolean accept(@NotNull String path);

  public abstract boolean shouldBeCopied(@NotNull String path, ProjectDescriptor projectDescriptor) throws IOException;
}
