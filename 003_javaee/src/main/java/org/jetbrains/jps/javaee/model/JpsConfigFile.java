package org.jetbrains.jps.javaee.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsElement;

/**
 * A deployment descriptor of a facet: where it lies (url) and where it goes in the output.
 */
public interface JpsConfigFile extends JpsElement {
  @NotNull
  JpsConfigFileMetaData getMetaData();

  @NotNull
  String getUrl();
}
