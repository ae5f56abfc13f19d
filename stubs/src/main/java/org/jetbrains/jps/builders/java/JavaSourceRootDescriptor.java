// Stand-in for the host build process.
package org.jetbrains.jps.builders.java;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildRootDescriptor;
import org.jetbrains.jps.incremental.ModuleBuildTarget;

public class JavaSourceRootDescriptor extends BuildRootDescriptor {
  @NotNull
  public final File root;
  @NotNull
  public final ModuleBuildTarget target;

  public JavaSourceRootDescriptor(@NotNull File root, @NotNull ModuleBuildTarget target) {
    this.root = root;
    this.target = target;
  }

  @NotNull
  @Override
  public String getRootId() {
    return root.getPath();
  }

  @NotNull
  @Override
  public File getRootFile() {
    return root;
  }

  @NotNull
  @Override
  public ModuleBuildTarget getTarget() {
    return target;
  }
}
