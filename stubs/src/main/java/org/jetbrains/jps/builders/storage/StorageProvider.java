// Stand-in for the host build process.
package org.jetbrains.jps.builders.storage;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Creates a target's storage in the target's data directory; the data manager keeps one per target.
 */
public abstract class StorageProvider<S extends StorageOwner> {
  @NotNull
  public abstract S createStorage(File targetDataDir) throws IOException;
}
