// Stand-in for the host build process.
package org.jetbrains.jps.builders;

import java.io.File;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface TargetOutputIndex {
  @NotNull
  Collection<BuildTarget<?>> getTargetsByOutputFile(@NotNull File file);
}
