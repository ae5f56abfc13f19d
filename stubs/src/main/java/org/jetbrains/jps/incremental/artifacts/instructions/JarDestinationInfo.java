// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts.instructions;

import org.jetbrains.annotations.NotNull;

/**
 * A path in an archive: "" at its top, else '/' and the '/'-separated names; the output path is the
 * archive's own.
 */
public class JarDestinationInfo extends DestinationInfo {
  private final String myPathInJar;
  private final JarInfo myJarInfo;

  public JarDestinationInfo(@NotNull String pathInJar, @NotNull JarInfo jarInfo) {
    super(jarInfo.getDestination().getOutputFilePath(), jarInfo.getDestination().getOutputFilePath() + pathInJar);
    myPathInJar = pathInJar;
    myJarInfo = jarInfo;
  }

  @NotNull
  public String getPathInJar() {
    return myPathInJar;
  }

  @NotNull
  public JarInfo getJarInfo() {
    return myJarInfo;
  }
}
