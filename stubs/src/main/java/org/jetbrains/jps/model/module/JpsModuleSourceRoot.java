// Stand-in for the host build process.
package org.jetbrains.jps.model.module;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.ex.JpsElementBase;
import org.jetbrains.jps.util.JpsPathUtil;

public class JpsModuleSourceRoot extends JpsElementBase<JpsModuleSourceRoot> {
  private final String myUrl;
  private final JpsModuleSourceRootType<?> myRootType;

  public JpsModuleSourceRoot(@NotNull String url, @NotNull JpsModuleSourceRootType<?> rootType) {
    myUrl = url;
    myRootType = rootType;
  }

  @NotNull
  public String getUrl() {
    return myUrl;
  }

  @NotNull
  public File getFile() {
    return JpsPathUtil.urlToFile(myUrl);
  }

  @NotNull
  public JpsModuleSourceRootType<?> getRootType() {
    return myRootType;
  }

  /**
   * This stub keeps no root properties, unlike JPS, so copies hold only url and type.
   */
  @NotNull
  @Override
  public JpsModuleSourceRoot createCopy() {
    return new JpsModuleSourceRoot(myUrl, myRootType);
  }

  @Override
  public void applyChanges(@NotNull JpsModuleSourceRoot modified) {
  }
}
