// Stand-in for the host build process.
package org.jetbrains.jps.model.java;

import java.io.File;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.JpsCompositeElement;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.JpsElementChildRole;
import org.jetbrains.jps.model.JpsProject;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.model.java.compiler.JpsJavaCompilerConfiguration;
import org.jetbrains.jps.model.module.JpsDependencyElement;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.util.JpsPathUtil;

/**
 * Java settings of modules and projects, kept as children of their containers.
 */
public class JpsJavaExtensionService {
  private static final JpsJavaExtensionService INSTANCE = new JpsJavaExtensionService();
  private static final JpsElementChildRole<JpsJavaModuleExtension> MODULE_ROLE = JpsElementChildRoleBase.create("java module");
  private static final JpsElementChildRole<JpsJavaCompilerConfiguration> COMPILER_ROLE = JpsElementChildRoleBase.create("compiler configuration");
  private static final JpsElementChildRole<JpsJavaProjectExtension> PROJECT_ROLE = JpsElementChildRoleBase.create("java project");

  @NotNull
  public static JpsJavaExtensionService getInstance() {
    return INSTANCE;
  }

  @NotNull
  public JpsJavaModuleExtension getOrCreateModuleExtension(@NotNull JpsModule module) {
    return getOrSetChild(module, MODULE_ROLE, JpsJavaModuleExtension::new);
  }

  @Nullable
  public String getOutputUrl(@NotNull JpsModule module, boolean forTests) {
    // Unlike the library, a module set to inherit the project's output gets no URL built from it:
    // only the module's own URLs are read.
    JpsJavaModuleExtension extension = module.getContainer().getChild(MODULE_ROLE);
    if (extension == null) return null;
    return forTests ? extension.getTestOutputUrl() : extension.getOutputUrl();
  }

  @Nullable
  public File getOutputDirectory(@NotNull JpsModule module, boolean forTests) {
    String url = getOutputUrl(module, forTests);
    return url != null ? JpsPathUtil.urlToFile(url) : null;
  }

  @Nullable
  public JpsJavaCompilerConfiguration getCompilerConfiguration(@NotNull JpsProject project) {
    return project.getContainer().getChild(COMPILER_ROLE);
  }

  @NotNull
  public JpsJavaCompilerConfiguration getOrCreateCompilerConfiguration(@NotNull JpsProject project) {
    return getOrSetChild(project, COMPILER_ROLE, JpsJavaCompilerConfiguration::new);
  }

  @NotNull
  public JpsJavaProjectExtension getOrCreateProjectExtension(@NotNull JpsProject project) {
    return getOrSetChild(project, PROJECT_ROLE, JpsJavaProjectExtension::new);
  }

  /**
   * Module sources, the stand-in's only dependencies, have no Java scope.
   */
  @Nullable
  public JpsJavaDependencyExtension getDependencyExtension(@NotNull JpsDependencyElement dependency) {
    return null;
  }

  @NotNull
  public static JpsJavaDependenciesEnumerator dependencies(@NotNull JpsModule module) {
    return new JpsJavaDependenciesEnumerator(module);
  }

  @NotNull
  private static <E extends JpsElement> E getOrSetChild(@NotNull JpsCompositeElement owner, @NotNull JpsElementChildRole<E> role, @NotNull Supplier<E> create) {
    E child = owner.getContainer().getChild(role);
    return child != null ? child : owner.getContainer().setChild(role, create.get());
  }
}
