/*
 * Stores, for each directory path key, a map from names to long values in a file under the build
 * data directory, using JPS state storage with its own externalizer. The provider creates the
 * index at aj/aspect_path.dat inside the data directory it is given. The externalizer writes an
 * entry count and then UTF key and long value pairs, and reads them back in that order into a
 * HashMap. getSelfHash reads the value stored under SELF_NAME for one path.
 */
package com.intellij.lang.aspectj.build;

import com.intellij.util.io.DataExternalizer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.storage.StorageProvider;
import org.jetbrains.jps.incremental.storage.AbstractStateStorage;
import org.jetbrains.jps.incremental.storage.PathStringDescriptor;

public class AjAspectPathIndex extends AbstractStateStorage<String, Map<String, Long>> {
    public static final StorageProvider<AjAspectPathIndex> PROVIDER = new StorageProvider<AjAspectPathIndex>() {
        @Override
        @NotNull
        public AjAspectPathIndex createStorage(File dataDir) throws IOException {
            return new AjAspectPathIndex(new File(dataDir, "aj/aspect_path.dat"));
        }
    };
    private static final DataExternalizer<Map<String, Long>> EXTERNALIZER = new DataExternalizer<Map<String, Long>>() {
        public void save(@NotNull DataOutput out, Map<String, Long> value) throws IOException {
            Set<Map.Entry<String, Long>> entries = value.entrySet();
            // The count goes first so that read knows how many pairs follow; save and read must
            // keep the same layout, or stored data can no longer be read back.
            out.writeInt(entries.size());

            for (Map.Entry<String, Long> entry : entries) {
                out.writeUTF(entry.getKey());
                out.writeLong(entry.getValue());
            }

        }

        public Map<String, Long> read(@NotNull DataInput in) throws IOException {
            Map<String, Long> map = new HashMap<>();
            int size = in.readInt();
            for (int i = 0; i < size; ++i) {
                String key = in.readUTF();
                long value = in.readLong();
                map.put(key, value);
            }
            return map;
        }
    };
    public static final String SELF_NAME = "";

    public AjAspectPathIndex(@NotNull File storePath) throws IOException {
        super(storePath, new PathStringDescriptor(), EXTERNALIZER);
    }

    public long getSelfHash(String dirPath) throws IOException {
        // Stays 0 when the path has no stored state or its map has no SELF_NAME entry, so a caller
        // cannot tell a missing entry from a stored 0.
        long selfHash = 0;
        Map<String, Long> state = getState(dirPath);

        if (state != null) {
            Long value = state.get(SELF_NAME);
            if (value != null) selfHash = value;
        }

        return selfHash;
    }

}
