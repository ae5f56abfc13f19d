/*
 * Gives a JSP validation target its only source root, the artifact output directory, and chooses
 * which files under it are validated.
 */
package org.jetbrains.jps.javaee.build.jspValidation;

import java.io.File;
import java.io.FileFilter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildRootDescriptor;

/**
 * The web artifact's output directory; its files to validate are the .jsp and .jspx files.
 */
public class JspValidationRootDescriptor extends BuildRootDescriptor {
  private final File myRoot;
  private final JspValidationTarget myTarget;

  public JspValidationRootDescriptor(@NotNull File root, @NotNull JspValidationTarget target) {
    myRoot = root;
    myTarget = target;
  }

  @NotNull
  @Override
  public String getRootId() {
    // The id is the path string as given, so the same directory spelled two ways produces two
    // different ids.
    return myRoot.getPath();
  }

  @NotNull
  @Override
  public File getRootFile() {
    return myRoot;
  }

  @NotNull
  @Override
  public JspValidationTarget getTarget() {
    return myTarget;
  }

  @NotNull
  @Override
  public FileFilter createFileFilter() {
    // The test is a case-sensitive suffix check on the name alone, so "page.JSP" is skipped, and
    // "index.jspx" matches through the second check.
    return file -> file.getName().endsWith(".jsp") || file.getName().endsWith(".jspx");
  }
}
