// Stand-in for the host build process.
package com.intellij.openapi.util.io;

import java.io.FileFilter;

public class FileFilters {
  public static FileFilter withExtension(String extension) {
    return file -> file.getName().endsWith("." + extension);
  }
}
