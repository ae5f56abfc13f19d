// Stand-in for the host build process.
package com.intellij.openapi.util.io;

import gnu.trove.TObjectHashingStrategy;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Path;

import org.jetbrains.annotations.Nullable;

public class FileUtil {
  /**
   * Files are equal when their absolute, normalized paths are.
   */
  public static final TObjectHashingStrategy<File> FILE_HASHING_STRATEGY = new TObjectHashingStrategy<File>() {
    @Override
    public int computeHashCode(File file) {
      return normalize(file.getPath()).hashCode();
    }

    @Override
    public boolean equals(File f1, File f2) {
      return normalize(f1.getPath()).equals(normalize(f2.getPath()));
    }
  };
  public static final TObjectHashingStrategy<String> PATH_HASHING_STRATEGY = new TObjectHashingStrategy<String>() {
    @Override
    public int computeHashCode(String path) {
      return normalize(path).hashCode();
    }

    @Override
    public boolean equals(String p1, String p2) {
      return normalize(p1).equals(normalize(p2));
    }
  };

  /**
   * Paths compare case-sensitively on every file system here, unlike IntelliJ's FileUtil, which
   * ignores case where the file system does.
   */
  private static String normalize(String path) {
    return toSystemIndependentName(Path.of(path).toAbsolutePath().normalize().toString());
  }

  public static String toSystemIndependentName(String path) {
    return path.replace('\\', '/');
  }

  public static String toSystemDependentName(String path) {
    return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
  }

  public static boolean pathsEqual(@Nullable String path1, @Nullable String path2) {
    if (path1 == null || path2 == null) return path1 == path2;
    return normalize(path1).equals(normalize(path2));
  }

  /**
   * The path of file relative to base, with the given separator; ".." steps up where file is not
   * under base, and null means there is no relative path.
   */
  @Nullable
  public static String getRelativePath(String basePath, String filePath, char separator) {
    if (basePath == null || filePath == null) return null;
    // Paths with different roots make relativize throw IllegalArgumentException here instead of
    // returning null.
    String relative = Path.of(normalize(basePath)).relativize(Path.of(normalize(filePath))).toString();
    return toSystemIndependentName(relative).replace('/', separator);
  }

  public static boolean createDirectory(File dir) {
    return dir.isDirectory() || dir.mkdirs();
  }

  public static boolean createIfDoesntExist(File file) {
    try {
      File parent = file.getParentFile();
      if (parent != null) createDirectory(parent);
      return file.exists() || file.createNewFile();
    }
    catch (IOException e) {
      return false;
    }
  }

  public static char[] adaptiveLoadText(Reader reader) throws IOException {
    StringBuilder text = new StringBuilder();
    char[] buffer = new char[8192];
    int read;
    while ((read = reader.read(buffer)) > 0) {
      text.append(buffer, 0, read);
    }
    return text.toString().toCharArray();
  }
}
