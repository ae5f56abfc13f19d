// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts.instructions;

import org.jetbrains.annotations.NotNull;

/**
 * A path in an output directory.
 */
public class ExplodedDestinationInfo extends DestinationInfo {
  public ExplodedDestinationInfo(@NotNull String outputPath) {
    super(outputPath, outputPath);
  }
}
