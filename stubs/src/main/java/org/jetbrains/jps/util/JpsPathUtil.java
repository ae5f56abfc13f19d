// Stand-in for the host build process.
package org.jetbrains.jps.util;

import java.io.File;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Urls are "file://" plus a path with '/' separators, or "jar://" plus the jar path, "!/" and the
 * path inside it.
 */
public class JpsPathUtil {
  @NotNull
  public static String urlToPath(@NotNull String url) {
    String path = url.startsWith("file://") ? url.substring("file://".length()) : url.startsWith("jar://") ? url.substring("jar://".length()) : url;
    return path.endsWith("!/") ? path.substring(0, path.length() - 2) : path;
  }

  @NotNull
  public static String urlToOsPath(@NotNull String url) {
    return urlToPath(url).replace('/', File.separatorChar);
  }

  @NotNull
  public static File urlToFile(@NotNull String url) {
    return new File(urlToOsPath(url));
  }

  @NotNull
  public static String pathToUrl(@NotNull String path) {
    return "file://" + path.replace(File.separatorChar, '/');
  }

  /**
   * Whether file is one of the roots or lies under one of them.
   */
  public static boolean isUnder(@NotNull Collection<File> roots, @NotNull File file) {
    for (File current = file.getAbsoluteFile(); current != null; current = current.getParentFile()) {
      for (File root : roots) {
        if (root.getAbsoluteFile().equals(current)) return true;
      }
    }
    return false;
  }
}
