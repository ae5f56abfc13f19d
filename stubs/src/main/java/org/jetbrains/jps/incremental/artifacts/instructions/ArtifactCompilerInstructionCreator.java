// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts.instructions;

import com.intellij.openapi.util.io.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.cmdline.ProjectDescriptor;

/**
 * Takes a layout element's instructions for one output directory, and carries them out at once.
 */
public class ArtifactCompilerInstructionCreator {
  private final File myOutput;
  private final ProjectDescriptor myProjectDescriptor;

  public ArtifactCompilerInstructionCreator(File output, ProjectDescriptor projectDescriptor) {
    myOutput = output;
    myProjectDescriptor = projectDescriptor;
  }

  /**
   * Copies each file and directory under directory that the filter passes to the same relative
   * path under the output.
   */
  public void addDirectoryCopyInstructions(@NotNull File directory, @NotNull SourceFileFilter filter) {
    try {
      copy(directory, myOutput, filter);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private void copy(File from, File to, SourceFileFilter filter) throws IOException {
    File[] files = from.listFiles();
    if (files == null) return;
    FileUtil.createDirectory(to);
    for (File file : files) {
      String path = file.getAbsolutePath();
      if (!filter.accept(path) || !filter.shouldBeCopied(path, myProjectDescriptor)) continue;
      File target = new File(to, file.getName());
      if (file.isDirectory()) {
        copy(file, target, filter);
      }
      else {
        Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
