/*
 * Reads and writes a module's JPA facet configuration, converting between the XML facet element
 * and a JpsJpaModuleExtensionImpl. Loading and saving both go through the Java EE base helper for
 * config files, so the two directions stay symmetric.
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
    // Uses the same role that JpsJpaDescriptorsPackagingElementImpl looks up, so that element
    // finds the extensions loaded here.
    super(JpsJpaModuleExtensionImpl.ROLE, "jpa", "JPA");
  }

  @Override
  public JpsJpaModuleExtension loadExtension(@NotNull Element facetConfigurationElement,
                                             String name,
                                             JpsElement parent,
                                             JpsModule module) {
    // A new extension is made for each facet element; only its config-file entries are filled, and
    // name, parent and module go unused.
    final JpsJpaModuleExtensionImpl extension = new JpsJpaModuleExtensionImpl();
    JpsJavaeeModuleExtensionSerializerBase.loadConfigFiles(extension, facetConfigurationElement);
    return extension;
  }

  @Override
  protected void saveExtension(JpsJpaModuleExtension extension, Element facetConfigurationTag, JpsModule module) {
    // Writes only the config files, matching what loadExtension reads.
    JpsJavaeeModuleExtensionSerializerBase.saveConfigFiles(extension, facetConfigurationTag);
  }
}
