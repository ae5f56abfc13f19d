/*
 * Converts a module's JPA facet configuration between an XML element and a
 * JpsJpaModuleExtensionImpl. Loading and saving both pass the element to the shared Java EE
 * serializer helpers, so no JPA-specific settings are read or written here.
 */
package org.jetbrains.jps.jpa.model.impl;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.impl.JpsJavaeeModuleExtensionSerializerBase;
import org.jetbrains.jps.jpa.model.JpsJpaModuleExtension;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.model.serialization.facet.JpsFacetConfigurationSerializer;

public class JpsJpaModuleExtensionSerializer extends JpsFacetConfigurationSerializer<JpsJpaModuleExtension> {
  public JpsJpaModuleExtensionSerializer() {
    // Passes the extension role and the two facet strings to the base serializer.
    super(JpsJpaModuleExtensionImpl.ROLE, "jpa", "JPA");
  }

  @Override
  public JpsJpaModuleExtension loadExtension(@NotNull Element facetConfigurationElement, String name,
                                             JpsElement parent,
                                             JpsModule module) {
    JpsJpaModuleExtensionImpl extension = new JpsJpaModuleExtensionImpl();
    // The helper fills the new extension in place before it is returned.
    JpsJavaeeModuleExtensionSerializerBase.loadConfigFiles(extension, facetConfigurationElement);
    return extension;
  }

  @Override
  protected void saveExtension(JpsJpaModuleExtension extension, Element facetConfigurationTag, JpsModule module) {
    // Writes into the tag the caller supplies rather than building a new element.
    JpsJavaeeModuleExtensionSerializerBase.saveConfigFiles(extension, facetConfigurationTag);
  }
}
