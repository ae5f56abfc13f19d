/*
 * Entry point to the Java EE model. getInstance fetches the registered implementation from the
 * service manager. The abstract methods add and list web facets, give the global application
 * servers table, and build facet references. Those references feed the two packaging element
 * factories and getReferenceString.
 */
package org.jetbrains.jps.javaee.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.javaee.model.web.JpsWebModuleExtension;
import org.jetbrains.jps.model.JpsElementReference;
import org.jetbrains.jps.model.JpsGlobal;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.service.JpsServiceManager;

/**
 * Implemented by JpsJavaeeExtensionServiceImpl, registered under META-INF/services.
 */
public abstract class JpsJavaeeExtensionService {
  public static JpsJavaeeExtensionService getInstance() {
    return JpsServiceManager.getInstance().getService(JpsJavaeeExtensionService.class);
  }

  @NotNull
  public abstract JpsWebModuleExtension addWebExtension(@NotNull JpsModule module, String name);

  public abstract List<JpsWebModuleExtension> getWebExtensions(JpsModule module);

  @NotNull
  public abstract JpsApplicationServersTable getOrCreateApplicationServersTable(@NotNull JpsGlobal global);

  /**
   * Unlike the create variant above, this may return null when the table is absent.
   */
  @Nullable
  public abstract JpsApplicationServersTable getApplicationServersTable(@NotNull JpsGlobal global);

  /**
   * In the tests an id such as "m/web/Web" resolves to facet Web of module m. An id that names an
   * absent facet still yields a reference, and that reference resolves to nothing.
   */
  @NotNull
  public abstract JpsJavaeeExtensionReference createReference(@NotNull String facetId);

  @NotNull
  public abstract JpsJavaeeFacetResourcesPackagingElement createFacetResourcesPackagingElement(@NotNull JpsJavaeeExtensionReference reference);

  @NotNull
  public abstract JpsJavaeeFacetClassesPackagingElement createFacetClassesPackagingElement(@NotNull JpsJavaeeExtensionReference reference);

  @NotNull
  public abstract String getReferenceString(@NotNull JpsJavaeeExtensionReference reference);

  public abstract JpsElementReference<JpsApplicationServersTable> createApplicationServersTableReference();
}
