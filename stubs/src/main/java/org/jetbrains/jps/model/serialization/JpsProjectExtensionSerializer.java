// Stand-in for the host build process.
package org.jetbrains.jps.model.serialization;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsProject;

/**
 * Loads one component of the project's settings into the project.
 */
public abstract class JpsProjectExtensionSerializer {
  private final String myComponentName;

  protected JpsProjectExtensionSerializer(@NotNull String componentName) {
    myComponentName = componentName;
  }

  @NotNull
  public String getComponentName() {
    return myComponentName;
  }

  public abstract void loadExtension(@NotNull JpsProject project, @NotNull Element componentTag);
}
