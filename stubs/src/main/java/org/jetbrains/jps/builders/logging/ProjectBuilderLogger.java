// Stand-in for the host build process.
package org.jetbrains.jps.builders.logging;

import com.intellij.openapi.diagnostic.Logger;

import java.io.File;
import java.util.Collection;

/**
 * Logs which files the builders compile, at debug level.
 */
public class ProjectBuilderLogger {
  private static final Logger LOG = Logger.getInstance(ProjectBuilderLogger.class);

  public boolean isEnabled() {
    return LOG.isDebugEnabled();
  }

  public void logCompiledFiles(Collection<File> files, String builderName, String description) {
    LOG.debug(builderName + ": " + description + " " + files);
  }
}
