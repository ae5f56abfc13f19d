// Stand-in for the host build process.
package org.jetbrains.jps.builders.logging;

import org.jetbrains.annotations.NotNull;

public class BuildLoggingManager {
  private final ProjectBuilderLogger myProjectBuilderLogger = new ProjectBuilderLogger();

  @NotNull
  public ProjectBuilderLogger getProjectBuilderLogger() {
    return myProjectBuilderLogger;
  }
}
