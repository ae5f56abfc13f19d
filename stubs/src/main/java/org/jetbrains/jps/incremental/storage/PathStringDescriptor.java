// Stand-in for the host build process.
package org.jetbrains.jps.incremental.storage;

import com.intellij.util.io.KeyDescriptor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Keys compare as plain strings in this stub; JPS compares paths by the file system's case
 * sensitivity.
 */
public class PathStringDescriptor implements KeyDescriptor<String> {
  @Override
  public void save(DataOutput out, String value) throws IOException {
    out.writeUTF(value);
  }

  @Override
  public String read(DataInput in) throws IOException {
    return in.readUTF();
  }
}
