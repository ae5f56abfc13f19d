/*
 * Creates the JSP dependency storage for a target in the file jsp-dependencies/data under that
 * target's data directory; INSTANCE is a shared provider instance.
 */
package org.jetbrains.jps.javaee.build.jspValidation;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.storage.StorageProvider;

public class JspDependenciesStorageProvider extends StorageProvider<JspDependenciesStorage> {
  public static final JspDependenciesStorageProvider INSTANCE = new JspDependenciesStorageProvider();

  @NotNull
  @Override
  public JspDependenciesStorage createStorage(File targetDataDir) throws IOException {
    return new JspDependenciesStorage(new File(targetDataDir, "jsp-dependencies/data"));
  }
}
