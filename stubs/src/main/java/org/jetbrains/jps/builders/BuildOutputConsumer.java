// Stand-in for the host build process.
package org.jetbrains.jps.builders;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface BuildOutputConsumer {
  void registerOutputFile(@NotNull File outputFile, @NotNull Collection<String> sourcePaths) throws IOException;
}
