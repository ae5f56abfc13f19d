// Stand-in for the host build process.
package org.jetbrains.jps.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.impl.JpsRootElementReference;
import org.jetbrains.jps.model.library.JpsLibraryReference;
import org.jetbrains.jps.model.module.JpsModuleReference;

public class JpsElementFactory {
  /**
   * This stub always returns one fixed instance; JPS's getInstance looks the factory up through
   * its service manager.
   */
  private static final JpsElementFactory INSTANCE = new JpsElementFactory();

  @NotNull
  public static JpsElementFactory getInstance() {
    return INSTANCE;
  }

  @NotNull
  public JpsModel createModel() {
    return new JpsModel();
  }

  @NotNull
  public JpsModuleReference createModuleReference(@NotNull String moduleName) {
    return new JpsModuleReference(moduleName);
  }

  @NotNull
  public JpsLibraryReference createLibraryReference(@NotNull String libraryName, @NotNull JpsElementReference<? extends JpsCompositeElement> parentReference) {
    return new JpsLibraryReference(libraryName, parentReference);
  }

  @NotNull
  public JpsElementReference<? extends JpsCompositeElement> createGlobalReference() {
    return new JpsRootElementReference(true);
  }

  @NotNull
  public JpsElementReference<? extends JpsCompositeElement> createProjectReference() {
    return new JpsRootElementReference(false);
  }
}
