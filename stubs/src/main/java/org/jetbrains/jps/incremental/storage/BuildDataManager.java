// Stand-in for the host build process.
package org.jetbrains.jps.incremental.storage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildTarget;
import org.jetbrains.jps.builders.java.dependencyView.Mappings;
import org.jetbrains.jps.builders.storage.BuildDataPaths;
import org.jetbrains.jps.builders.storage.SourceToOutputMapping;
import org.jetbrains.jps.builders.storage.StorageOwner;
import org.jetbrains.jps.builders.storage.StorageProvider;

/**
 * The build's data: each target's storages under its data root, created once and kept open until
 * close, and each target's source-to-output mapping.
 */
public class BuildDataManager {
  private final BuildDataPaths myDataPaths;
  private final Map<BuildTarget<?>, Map<StorageProvider<?>, StorageOwner>> myStorages = new HashMap<BuildTarget<?>, Map<StorageProvider<?>, StorageOwner>>();
  private final Map<BuildTarget<?>, SourceToOutputMapping> mySourceToOutputs = new HashMap<BuildTarget<?>, SourceToOutputMapping>();
  private final Mappings myMappings = new Mappings();

  public BuildDataManager(@NotNull BuildDataPaths dataPaths) {
    myDataPaths = dataPaths;
  }

  @NotNull
  public BuildDataPaths getDataPaths() {
    return myDataPaths;
  }

  @NotNull
  @SuppressWarnings("unchecked")
  public synchronized <S extends StorageOwner> S getStorage(@NotNull BuildTarget<?> target, @NotNull StorageProvider<S> provider) throws IOException {
    Map<StorageProvider<?>, StorageOwner> storages = myStorages.computeIfAbsent(target, t -> new HashMap<StorageProvider<?>, StorageOwner>());
    S storage = (S)storages.get(provider);
    if (storage == null) {
      File targetDataRoot = myDataPaths.getTargetDataRoot(target);
      storage = provider.createStorage(targetDataRoot);
      storages.put(provider, storage);
    }
    return storage;
  }

  @NotNull
  public synchronized SourceToOutputMapping getSourceToOutputMap(@NotNull BuildTarget<?> target) throws IOException {
    // Mappings here live only in memory and close never touches them, unlike JPS, which keeps each
    // target's mapping in a storage under its data directory.
    return mySourceToOutputs.computeIfAbsent(target, t -> new SourceToOutputMapping());
  }

  @NotNull
  public Mappings getMappings() {
    return myMappings;
  }

  /**
   * Writes and closes every open storage.
   */
  public synchronized void close() throws IOException {
    for (Map<StorageProvider<?>, StorageOwner> storages : myStorages.values()) {
      for (StorageOwner storage : storages.values()) {
        storage.close();
      }
    }
    myStorages.clear();
  }
}
