// Stand-in for the host build process.
package org.jetbrains.jps.model.artifact.elements;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsCompositeElement;

/**
 * An element with children in order: the artifact root, a directory or an archive.
 */
public interface JpsCompositePackagingElement extends JpsPackagingElement, JpsCompositeElement {
  @NotNull
  List<JpsPackagingElement> getChildren();

  @NotNull
  <E extends JpsPackagingElement> E addChild(@NotNull E child);
}
