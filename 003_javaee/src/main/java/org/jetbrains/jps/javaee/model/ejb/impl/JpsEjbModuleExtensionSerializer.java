/*
 * Converts an EJB extension to and from a facet configuration XML element. Loading builds a new
 * extension with the given id. It adds the url attribute of each root child under ejbRoots to the
 * source-root list, then lets the base class read the Java EE config files. Saving writes the
 * config files first, then appends one ejbRoots tag with a root element per URL.
 */
package org.jetbrains.jps.javaee.model.ejb.impl;

import com.intellij.openapi.util.JDOMUtil;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.ejb.JpsEjbModuleExtension;
import org.jetbrains.jps.javaee.model.impl.JpsJavaeeModuleExtensionSerializerBase;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.module.JpsModule;

public class JpsEjbModuleExtensionSerializer extends JpsJavaeeModuleExtensionSerializerBase<JpsEjbModuleExtension> {
  private static final String SOURCE_ROOTS_TAG = "ejbRoots";
  private static final String ROOT_TAG = "root";
  private static final String URL_ATTRIBUTE = "url";

  public JpsEjbModuleExtensionSerializer() {
    super(JpsEjbModuleExtensionImpl.ROLE, JpsEjbModuleExtensionImpl.COLLECTION_ROLE, "ejb");
  }

  @Override
  public JpsEjbModuleExtension loadExtension(@NotNull Element facetConfigurationElement, String id, JpsElement parent, JpsModule module) {
    JpsEjbModuleExtension extension = new JpsEjbModuleExtensionImpl(id);
    for (Element sourceRoot : JDOMUtil.getChildren(facetConfigurationElement.getChild(SOURCE_ROOTS_TAG), ROOT_TAG)) {
      // A root without a url attribute gives null from getAttributeValue, and that null is passed
      // to addUrl unchanged.
      extension.getSourceRootsList().addUrl(sourceRoot.getAttributeValue(URL_ATTRIBUTE));
    }
    loadJavaeeConfigFiles(extension, facetConfigurationElement);
    return extension;
  }

  @Override
  protected void saveExtension(JpsEjbModuleExtension extension, Element facetConfigurationTag, JpsModule module) {
    saveJavaeeConfigFiles(extension, facetConfigurationTag);
    Element rootsTag = new Element(SOURCE_ROOTS_TAG);
    for (String url : extension.getSourceRootsList().getUrls()) {
      rootsTag.addContent(new Element(ROOT_TAG).setAttribute(URL_ATTRIBUTE, url));
    }
    // The tag is appended even when the list is empty, so an extension with no roots still saves
    // an empty ejbRoots element.
    facetConfigurationTag.addContent(rootsTag);
  }
}
