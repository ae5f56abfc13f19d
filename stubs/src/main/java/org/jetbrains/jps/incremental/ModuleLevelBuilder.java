// Stand-in for the host build process.
package org.jetbrains.jps.incremental;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.ModuleChunk;
import org.jetbrains.jps.builders.BuildTarget;
import org.jetbrains.jps.builders.DirtyFilesHolder;
import org.jetbrains.jps.builders.java.JavaSourceRootDescriptor;

/**
 * Builds the sources of module chunks; the host runs the builders of each category in turn.
 */
public abstract class ModuleLevelBuilder extends Builder {
  public enum ExitCode {
    NOTHING_DONE, OK, ABORT
  }

  public interface OutputConsumer {
    void registerOutputFile(@NotNull BuildTarget<?> target, @NotNull File outputFile, @NotNull Collection<String> sourcePaths) throws IOException;
  }

  protected ModuleLevelBuilder(@NotNull BuilderCategory category) {
  }

  public abstract ExitCode build(@NotNull CompileContext context, @NotNull ModuleChunk chunk,
                                 @NotNull DirtyFilesHolder<JavaSourceRootDescriptor, ModuleBuildTarget> dirtyFilesHolder,
                                 @NotNull OutputConsumer outputConsumer) throws ProjectBuildException, IOException;
}
