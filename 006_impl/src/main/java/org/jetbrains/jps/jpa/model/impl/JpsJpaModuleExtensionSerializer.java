/*
 * Reads and writes the JPA facet configuration, binding the extension role to facet type "jpa"
 * with name "JPA". Loading builds a fresh extension and lets the Java EE base helper fill its
 * config files from the configuration element. Saving hands writing those files back to the same
 * helper.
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
    super(JpsJpaModuleExtensionImpl.ROLE, "jpa", "JPA");
  }

  @Override
  public JpsJpaModuleExtension loadExtension(@NotNull Element facetConfigurationElement, String name, JpsElement parent, JpsModule module) {
    // A new instance already holds an empty config file collection, so loadConfigFiles can add to
    // it.
    JpsJpaModuleExtension extension = new JpsJpaModuleExtensionImpl();
    JpsJavaeeModuleExtensionSerializerBase.loadConfigFiles(extension, facetConfigurationElement);
    return extension;
  }

  @Override
  protected void saveExtension(JpsJpaModuleExtension extension, Element facetConfigurationTag, JpsModule module) {
    JpsJavaeeModuleExtensionSerializerBase.saveConfigFiles(extension, facetConfigurationTag);
  }
}
