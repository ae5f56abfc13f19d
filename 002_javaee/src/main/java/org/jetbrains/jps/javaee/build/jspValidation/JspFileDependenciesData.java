/*
 * Holds the outcome of validating one JSP page. The constructor keeps the two given collections by
 * reference, and each getter returns that same instance, so whoever builds or reads this object
 * shares those collections with it.
 */
package org.jetbrains.jps.javaee.build.jspValidation;

import java.io.File;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * A validated JSP, the files whose change makes it validate again, and the files it includes.
 */
public class JspFileDependenciesData {
  private final File myJspFile;
  private final Collection<File> myDependencies;
  private final Collection<File> myIncludedFiles;

  public JspFileDependenciesData(@NotNull File jspFile, @NotNull Collection<File> dependencies, @NotNull Collection<File> includedFiles) {
    myJspFile = jspFile;
    myDependencies = dependencies;
    myIncludedFiles = includedFiles;
  }

  @NotNull
  public File getJspFile() {
    return myJspFile;
  }

  @NotNull
  public Collection<File> getDependencies() {
    return myDependencies;
  }

  @NotNull
  public Collection<File> getIncludedFiles() {
    return myIncludedFiles;
  }
}
