// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts;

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
 * For each output path of an artifact, the sources copied there with the index of their root.
 */
public class ArtifactOutputToSourceMapping extends AbstractStateStorage<String, List<ArtifactOutputToSourceMapping.SourcePathAndRootIndex>> {
  public ArtifactOutputToSourceMapping(@NotNull File storePath) throws IOException {
    super(storePath, new PathStringDescriptor(), new DataExternalizer<List<SourcePathAndRootIndex>>() {
      @Override
      public void save(DataOutput out, List<SourcePathAndRootIndex> value) throws IOException {
        out.writeInt(value.size());
        for (SourcePathAndRootIndex source : value) {
          out.writeUTF(source.myPath);
          out.writeInt(source.myRootIndex);
        }
      }

      @Override
      public List<SourcePathAndRootIndex> read(DataInput in) throws IOException {
        List<SourcePathAndRootIndex> result = new ArrayList<SourcePathAndRootIndex>();
        for (int i = in.readInt(); i > 0; i--) {
          result.add(new SourcePathAndRootIndex(in.readUTF(), in.readInt()));
        }
        return result;
      }
    });
  }

  public static class SourcePathAndRootIndex {
    private final String myPath;
    /**
     * The index is saved and read back but has no getter in this stub, unlike the host's class,
     * which gives it through getRootIndex.
     */
    private final int myRootIndex;

    public SourcePathAndRootIndex(@NotNull String path, int rootIndex) {
      myPath = path;
      myRootIndex = rootIndex;
    }

    @NotNull
    public String getPath() {
      return myPath;
    }
  }
}
