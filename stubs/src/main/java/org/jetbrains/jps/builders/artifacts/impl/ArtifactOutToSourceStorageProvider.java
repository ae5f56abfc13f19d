// Stand-in for the host build process.
package org.jetbrains.jps.builders.artifacts.impl;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.storage.StorageProvider;
import org.jetbrains.jps.incremental.artifacts.ArtifactOutputToSourceMapping;

public class ArtifactOutToSourceStorageProvider extends StorageProvider<ArtifactOutputToSourceMapping> {
  public static final ArtifactOutToSourceStorageProvider INSTANCE = new ArtifactOutToSourceStorageProvider();

  @NotNull
  @Override
  public ArtifactOutputToSourceMapping createStorage(File targetDataDir) throws IOException {
    return new ArtifactOutputToSourceMapping(new File(targetDataDir, "out-src/data"));
  }
}
