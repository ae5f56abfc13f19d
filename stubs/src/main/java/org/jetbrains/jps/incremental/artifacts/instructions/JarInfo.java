// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts.instructions;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * An archive of an artifact: where it goes, and its content in layout order as pairs of a path in
 * it and an ArtifactRootDescriptor or a nested JarInfo.
 */
public class JarInfo {
  private final DestinationInfo myDestination;
  private final List<Pair<String, Object>> myContent = new ArrayList<Pair<String, Object>>();

  public JarInfo(@NotNull DestinationInfo destination) {
    myDestination = destination;
  }

  @NotNull
  public DestinationInfo getDestination() {
    return myDestination;
  }

  public void addContent(@NotNull String pathInJar, @NotNull Object content) {
    myContent.add(Pair.create(pathInJar, content));
  }

  @NotNull
  public List<Pair<String, Object>> getContent() {
    return myContent;
  }
}
