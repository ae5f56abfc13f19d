// Stand-in for the host build process.
package org.jetbrains.jps.builders.impl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildRootDescriptor;
import org.jetbrains.jps.builders.BuildTarget;
import org.jetbrains.jps.builders.DirtyFilesHolder;
import org.jetbrains.jps.builders.FileProcessor;
import org.jetbrains.jps.cmdline.ProjectDescriptor;

/**
 * The host's record of what changed, in its two plain states: on a full build every file that a
 * root of the target holds and its filter accepts is dirty; otherwise none is. Nothing is removed.
 */
public class RootsDirtyFilesHolder<R extends BuildRootDescriptor, T extends BuildTarget<R>> implements DirtyFilesHolder<R, T> {
  private final ProjectDescriptor myProjectDescriptor;
  private final T myTarget;
  private final boolean myAllDirty;

  public RootsDirtyFilesHolder(@NotNull ProjectDescriptor projectDescriptor, @NotNull T target, boolean allDirty) {
    myProjectDescriptor = projectDescriptor;
    myTarget = target;
    myAllDirty = allDirty;
  }

  @Override
  public void processDirtyFiles(@NotNull FileProcessor<R, T> processor) throws IOException {
    if (!myAllDirty) return;
    for (R root : myProjectDescriptor.getBuildRootIndex().getTargetRoots(myTarget, null)) {
      if (!root.getRootFile().exists()) continue;
      List<File> files;
      try (Stream<Path> paths = Files.walk(root.getRootFile().toPath())) {
        files = paths.map(Path::toFile).filter(f -> f.isFile() && root.createFileFilter().accept(f)).collect(Collectors.toList());
      }
      for (File file : files) {
        if (!processor.apply(myTarget, file, root)) return;
      }
    }
  }

  @Override
  public boolean hasDirtyFiles() {
    return myAllDirty;
  }

  @NotNull
  @Override
  public Collection<String> getRemovedFiles(@NotNull T target) {
    return Collections.emptyList();
  }
}
