/*
 * Lets a facet create and list deployment descriptors, each made from metadata and a URL.
 */
package org.jetbrains.jps.javaee.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface JpsConfigFileCollectionElement {
  @NotNull
  JpsConfigFile addConfigFile(@NotNull JpsConfigFileMetaData metaData, @NotNull String url);

  @NotNull
  List<JpsConfigFile> getConfigFiles();
}
