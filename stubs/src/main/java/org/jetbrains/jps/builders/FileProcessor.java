// Stand-in for the host build process.
package org.jetbrains.jps.builders;

import java.io.File;
import java.io.IOException;

public interface FileProcessor<R extends BuildRootDescriptor, T extends BuildTarget<R>> {
  /**
   * Returns false to stop the processing.
   */
  boolean apply(T target, File file, R root) throws IOException;
}
