// Stand-in for the host build process.
package org.jetbrains.jps.builders.storage;

import java.io.IOException;

public interface StorageOwner {
  void close() throws IOException;
}
