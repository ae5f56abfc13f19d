// Stand-in for the host build process.
package org.jetbrains.jps.builders.storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * For each source path of a target, the output paths the build made from it.
 */
public class SourceToOutputMapping {
  private final Map<String, List<String>> myOutputs = new LinkedHashMap<String, List<String>>();

  public void appendOutput(@NotNull String sourcePath, @NotNull String outputPath) {
    myOutputs.computeIfAbsent(sourcePath, s -> new ArrayList<String>()).add(outputPath);
  }

  @NotNull
  public Collection<String> getSources() {
    return new ArrayList<String>(myOutputs.keySet());
  }

  @NotNull
  public Collection<String> getOutputs(@NotNull String sourcePath) {
    List<String> outputs = myOutputs.get(sourcePath);
    return outputs != null ? new ArrayList<String>(outputs) : Collections.<String>emptyList();
  }
}
