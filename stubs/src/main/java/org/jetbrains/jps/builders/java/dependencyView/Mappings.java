// Stand-in for the host build process.
package org.jetbrains.jps.builders.java.dependencyView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The build's class data; here only the sources each compiled class (by JVM name, "a/b/C") came from.
 */
public class Mappings {
  private final Map<String, List<File>> myClassSources = new HashMap<String, List<File>>();

  public synchronized void associate(@NotNull String className, @NotNull File sourceFile) {
    myClassSources.computeIfAbsent(className, name -> new ArrayList<File>()).add(sourceFile);
  }

  @NotNull
  public synchronized Collection<File> getClassSources(@NotNull String className) {
    return new ArrayList<File>(myClassSources.getOrDefault(className, List.of()));
  }
}
