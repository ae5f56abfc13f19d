package org.jetbrains.jps.javaee.build.jspValidation;

import com.intellij.openapi.util.io.FileUtil;

import gnu.trove.THashSet;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.java.dependencyView.Mappings;

/**
 * A JSP depends on the files it includes and on the sources, as the build's class mappings know
 * them, of the classes named in its class file's constant pool (arrays by their element class).
 * The class file is read afresh each time, so the data directory is not needed.
 */
public class JspFileDependenciesAnalyzer {
  private final Mappings myMappings;

  public JspFileDependenciesAnalyzer(@NotNull File dataDir, @NotNull Mappings mappings) {
    myMappings = mappings;
  }

  @NotNull
  public JspFileDependenciesData analyzeDependencies(@NotNull File jspFile, @NotNull String classFilePath, @NotNull String[] includedPaths)
    throws IOException {
    List<File> includedFiles = new ArrayList<>();
    for (String path : includedPaths) {
      includedFiles.add(new File(path));
    }
    Set<File> dependencies = new THashSet<>(includedFiles, FileUtil.FILE_HASHING_STRATEGY);
    try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(classFilePath)))) {
      in.skipBytes(8);
      int count = in.readUnsignedShort();
      String[] strings = new String[count];
      // For each class entry the index of its name, 0 for the other entries.
      int[] classNames = new int[count];
      for (int i = 1; i < count; i++) {
        int tag = in.readUnsignedByte();
        switch (tag) {
          case 1 -> strings[i] = in.readUTF();
          case 7 -> classNames[i] = in.readUnsignedShort();
          case 8, 16, 19, 20 -> in.skipBytes(2);
          case 15 -> in.skipBytes(3);
          case 3, 4, 9, 10, 11, 12, 17, 18 -> in.skipBytes(4);
          case 5, 6 -> {
            // A long or a double takes two entries.
            in.skipBytes(8);
            i++;
          }
          default -> throw new IOException("Unknown constant pool tag " + tag + " in " + classFilePath);
        }
      }
      for (int index : classNames) {
        if (index > 0) dependencies.addAll(myMappings.getClassSources(strings[index].replaceFirst("^\\[+L?", "").replaceFirst(";$", "")));
      }
    }
    return new JspFileDependenciesData(jspFile, new ArrayList<>(dependencies), includedFiles);
  }
}
