// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts.instructions;

import org.jetbrains.annotations.NotNull;

/**
 * Where a root goes: the output path it is written under, and the path of the root itself.
 */
public abstract class DestinationInfo {
  private final String myOutputPath;
  private final String myOutputFilePath;

  protected DestinationInfo(@NotNull String outputPath, @NotNull String outputFilePath) {
    myOutputPath = outputPath;
    myOutputFilePath = outputFilePath;
  }

  @NotNull
  public String getOutputPath() {
    return myOutputPath;
  }

  @NotNull
  public String getOutputFilePath() {
    return myOutputFilePath;
  }
}
