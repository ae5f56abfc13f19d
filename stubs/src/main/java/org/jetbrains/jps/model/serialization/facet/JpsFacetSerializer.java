// Stand-in for the host build process.
package org.jetbrains.jps.model.serialization.facet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsElementFactory;
import org.jetbrains.jps.model.module.JpsModuleReference;

/**
 * Facet ids have the form "module/facet type/facet name".
 */
public class JpsFacetSerializer {
  @NotNull
  public static JpsModuleReference createModuleReference(@NotNull String facetId) {
    return JpsElementFactory.getInstance().createModuleReference(facetId.substring(0, facetId.indexOf('/')));
  }

  @NotNull
  public static String getFacetId(@NotNull JpsModuleReference moduleReference, @NotNull String facetTypeId, @NotNull String facetName) {
    return moduleReference.getModuleName() + "/" + facetTypeId + "/" + facetName;
  }
}
