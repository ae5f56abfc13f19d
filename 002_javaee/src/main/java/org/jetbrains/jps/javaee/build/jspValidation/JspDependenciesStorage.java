/*
 * Persists, for each validated JSP path, its dependency paths with the timestamps they had at
 * validation, in a JPS state storage keyed by path strings. save writes a count, then each path in
 * modified UTF-8 followed by its long timestamp; read consumes the same fields in the same order,
 * so the two must change together.
 */
package org.jetbrains.jps.javaee.build.jspValidation;

import com.intellij.openapi.util.Pair;
import com.intellij.util.io.DataExternalizer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.incremental.storage.AbstractStateStorage;
import org.jetbrains.jps.incremental.storage.PathStringDescriptor;

/**
 * For each validated JSP path, its dependencies' paths with their timestamps at validation.
 */
public class JspDependenciesStorage extends AbstractStateStorage<String, List<Pair<String, Long>>> {
  public JspDependenciesStorage(@NotNull File storePath) throws IOException {
    super(storePath, new PathStringDescriptor(), new DataExternalizer<List<Pair<String, Long>>>() {
      @Override
      public void save(DataOutput out, List<Pair<String, Long>> value) throws IOException {
        out.writeInt(value.size());
        for (Pair<String, Long> pair : value) {
          out.writeUTF(pair.first);
          out.writeLong(pair.second);
        }
      }

      @Override
      public List<Pair<String, Long>> read(DataInput in) throws IOException {
        List<Pair<String, Long>> result = new ArrayList<>();
        // A stored count of zero or less reads back as an empty list.
        for (int i = in.readInt(); i > 0; i--) {
          result.add(Pair.create(in.readUTF(), in.readLong()));
        }
        return result;
      }
    });
  }
}
