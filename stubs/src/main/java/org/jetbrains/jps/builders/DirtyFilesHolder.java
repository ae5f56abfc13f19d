// Stand-in for the host build process.
package org.jetbrains.jps.builders;

import java.io.IOException;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * The files of a build's targets that changed since the last build, and those removed.
 */
public interface DirtyFilesHolder<R extends BuildRootDescriptor, T extends BuildTarget<R>> {
  void processDirtyFiles(@NotNull FileProcessor<R, T> processor) throws IOException;

  boolean hasDirtyFiles() throws IOException;

  @NotNull
  Collection<String> getRemovedFiles(@NotNull T target);
}
