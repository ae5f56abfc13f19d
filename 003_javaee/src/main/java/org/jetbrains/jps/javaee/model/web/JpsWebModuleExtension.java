/*
 * A web facet that adds source root URLs and web roots to the shared facet interface; addWebRoot
 * returns the root it creates.
 */
package org.jetbrains.jps.javaee.model.web;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.JpsJavaeeModuleExtension;
import org.jetbrains.jps.model.JpsUrlList;

public interface JpsWebModuleExtension extends JpsJavaeeModuleExtension {
  @NotNull
  JpsUrlList getSourceRootsList();

  @NotNull
  JpsWebRoot addWebRoot(@NotNull String url, @NotNull String relativePath);

  @NotNull
  List<JpsWebRoot> getWebRoots();
}
