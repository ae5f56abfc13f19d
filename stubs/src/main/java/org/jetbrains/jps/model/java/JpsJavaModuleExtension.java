// Stand-in for the host build process.
package org.jetbrains.jps.model.java;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.ex.JpsElementBase;

/**
 * A module's production and test output urls.
 */
public class JpsJavaModuleExtension extends JpsElementBase<JpsJavaModuleExtension> {
  private String myOutputUrl;
  private String myTestOutputUrl;

  @Nullable
  public String getOutputUrl() {
    return myOutputUrl;
  }

  public void setOutputUrl(@Nullable String outputUrl) {
    myOutputUrl = outputUrl;
  }

  /**
   * Always null here, since nothing sets it; the library's extension has a setter for it.
   */
  @Nullable
  public String getTestOutputUrl() {
    return myTestOutputUrl;
  }

  @NotNull
  @Override
  public JpsJavaModuleExtension createCopy() {
    JpsJavaModuleExtension copy = new JpsJavaModuleExtension();
    copy.applyChanges(this);
    return copy;
  }

  @Override
  public void applyChanges(@NotNull JpsJavaModuleExtension modified) {
    myOutputUrl = modified.myOutputUrl;
    myTestOutputUrl = modified.myTestOutputUrl;
  }
}
