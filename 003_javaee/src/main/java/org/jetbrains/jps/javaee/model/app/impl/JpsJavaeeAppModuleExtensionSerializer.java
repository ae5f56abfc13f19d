/*
 * Reads and writes Java EE application facet configuration by delegating to the shared config-file
 * helpers in the base class. Loading creates a new named JpsJavaeeAppModuleExtensionImpl and then
 * fills its config files from the facet element, and saving writes only those config files back.
 */
package org.jetbrains.jps.javaee.model.app.impl;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.JpsJavaeeModuleExtension;
import org.jetbrains.jps.javaee.model.impl.JpsJavaeeModuleExtensionSerializerBase;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.module.JpsModule;

public class JpsJavaeeAppModuleExtensionSerializer extends JpsJavaeeModuleExtensionSerializerBase<JpsJavaeeModuleExtension> {
  public JpsJavaeeAppModuleExtensionSerializer() {
    // Links this serializer to the extension's roles and to the facet type id "javaeeApplication".
    super(JpsJavaeeAppModuleExtensionImpl.ROLE, JpsJavaeeAppModuleExtensionImpl.COLLECTION_ROLE, "javaeeApplication");
  }

  @Override
  public JpsJavaeeModuleExtension loadExtension(@NotNull Element facetConfigurationElement, String name, JpsElement parent, JpsModule module) {
    JpsJavaeeModuleExtension extension = new JpsJavaeeAppModuleExtensionImpl(name);
    loadJavaeeConfigFiles(extension, facetConfigurationElement);
    return extension;
  }

  @Override
  protected void saveExtension(JpsJavaeeModuleExtension extension, Element facetConfigurationTag, JpsModule module) {
    saveJavaeeConfigFiles(extension, facetConfigurationTag);
  }
}
