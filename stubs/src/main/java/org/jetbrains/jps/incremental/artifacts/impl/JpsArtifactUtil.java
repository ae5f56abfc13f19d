// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts.impl;

public class JpsArtifactUtil {
  /**
   * Whether a directory of this name in an artifact's layout stands for an archive.
   */
  public static boolean isArchiveName(String name) {
    String lower = name.toLowerCase();
    return lower.endsWith(".jar") || lower.endsWith(".war") || lower.endsWith(".ear") || lower.endsWith(".rar") || lower.endsWith(".sar");
  }
}
