// Stand-in for the host build process.
package org.jetbrains.jps.model.library.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsElement;

/**
 * The properties of an SDK library: its home directory.
 */
public class JpsSdk<P extends JpsElement> implements JpsElement {
  private final String myHomePath;

  public JpsSdk(@NotNull String homePath) {
    myHomePath = homePath;
  }

  @NotNull
  public String getHomePath() {
    return myHomePath;
  }
}
