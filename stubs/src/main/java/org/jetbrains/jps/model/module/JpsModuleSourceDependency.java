// Stand-in for the host build process.
package org.jetbrains.jps.model.module;

import org.jetbrains.annotations.NotNull;

/**
 * The module's own sources.
 */
public class JpsModuleSourceDependency implements JpsDependencyElement {
  private final JpsModule myModule;

  public JpsModuleSourceDependency(@NotNull JpsModule module) {
    myModule = module;
  }

  @NotNull
  @Override
  public JpsModule getContainingModule() {
    return myModule;
  }
}
