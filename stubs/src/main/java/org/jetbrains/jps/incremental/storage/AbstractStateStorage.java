// Stand-in for the host build process.
package org.jetbrains.jps.incremental.storage;

import com.intellij.util.io.DataExternalizer;
import com.intellij.util.io.KeyDescriptor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.builders.storage.StorageOwner;

/**
 * A map from keys to states, read from its file when opened and written back on flush and close.
 */
public abstract class AbstractStateStorage<Key, T> implements StorageOwner {
  private final File myFile;
  private final KeyDescriptor<Key> myKeyDescriptor;
  private final DataExternalizer<T> myStateExternalizer;
  private final Map<Key, T> myMap = new LinkedHashMap<Key, T>();

  public AbstractStateStorage(@NotNull File storePath, @NotNull KeyDescriptor<Key> keyDescriptor, @NotNull DataExternalizer<T> stateExternalizer)
    throws IOException {
    myFile = storePath;
    myKeyDescriptor = keyDescriptor;
    myStateExternalizer = stateExternalizer;
    // This stub reads the whole file into memory here and writes it only on close, unlike JPS's
    // storage, which keeps its entries in a persistent hash map on disk.
    if (myFile.isFile()) {
      try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(myFile)))) {
        while (true) {
          Key key;
          try {
            key = myKeyDescriptor.read(in);
          }
          catch (EOFException e) {
            break;
          }
          myMap.put(key, myStateExternalizer.read(in));
        }
      }
    }
  }

  @Nullable
  public synchronized T getState(Key key) throws IOException {
    return myMap.get(key);
  }

  public synchronized void update(Key key, @Nullable T state) throws IOException {
    if (state == null) {
      myMap.remove(key);
    }
    else {
      myMap.put(key, state);
    }
  }

  public synchronized void remove(Key key) throws IOException {
    myMap.remove(key);
  }

  @NotNull
  public synchronized Iterator<Key> getKeysIterator() throws IOException {
    return new ArrayList<Key>(myMap.keySet()).iterator();
  }

  @Override
  public synchronized void close() throws IOException {
    save();
  }

  private void save() throws IOException {
    File parent = myFile.getParentFile();
    if (parent != null) parent.mkdirs();
    try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(myFile)))) {
      for (Map.Entry<Key, T> entry : myMap.entrySet()) {
        myKeyDescriptor.save(out, entry.getKey());
        myStateExternalizer.save(out, entry.getValue());
      }
    }
  }
}
