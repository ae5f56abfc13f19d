// Stand-in for the host build process.
package org.jetbrains.jps.model.serialization;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.JpsGlobal;

/**
 * Loads one component of the application-level settings into the global element.
 */
public abstract class JpsGlobalExtensionSerializer {
  private final String myComponentName;

  protected JpsGlobalExtensionSerializer(@Nullable String configFileName, @NotNull String componentName) {
    myComponentName = componentName;
  }

  @NotNull
  public String getComponentName() {
    return myComponentName;
  }

  public abstract void loadExtension(@NotNull JpsGlobal global, @NotNull Element componentTag);

  public abstract void saveExtension(@NotNull JpsGlobal global, @NotNull Element componentTag);
}
