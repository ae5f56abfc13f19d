// Stand-in for the host build process.
package org.jetbrains.jps.model.library;

import org.jetbrains.annotations.NotNull;

public class JpsLibraryRoot {
  private final String myUrl;
  private final JpsOrderRootType myRootType;

  public JpsLibraryRoot(@NotNull String url, @NotNull JpsOrderRootType rootType) {
    myUrl = url;
    myRootType = rootType;
  }

  @NotNull
  public String getUrl() {
    return myUrl;
  }

  @NotNull
  public JpsOrderRootType getRootType() {
    return myRootType;
  }
}
