/*
 * Reads and writes the web facet's "configuration" element: web roots as url and relative pairs
 * under "webroots", descriptor files through the base class helpers, and source root URLs under
 * "sourceRoots". Source roots default to the module's plain Java source roots. They are stored
 * only when they differ from that list and are refilled from it on load when absent, so an
 * unchanged list round-trips without being written.
 */
package org.jetbrains.jps.javaee.model.web.impl;

import com.intellij.openapi.util.JDOMUtil;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.impl.JpsJavaeeModuleExtensionSerializerBase;
import org.jetbrains.jps.javaee.model.web.JpsWebModuleExtension;
import org.jetbrains.jps.javaee.model.web.JpsWebRoot;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.java.JavaSourceRootType;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.model.module.JpsModuleSourceRoot;

public class JpsWebModuleExtensionSerializer extends JpsJavaeeModuleExtensionSerializerBase<JpsWebModuleExtension> {
  private static final String WEB_ROOTS_TAG = "webroots";
  private static final String ROOT_TAG = "root";
  private static final String URL_ATTRIBUTE = "url";
  private static final String RELATIVE_ATTRIBUTE = "relative";
  private static final String SOURCE_ROOTS_TAG = "sourceRoots";

  public JpsWebModuleExtensionSerializer() {
    // "web" is the facet type id that the base class writes into each saved FacetState.
    super(JpsWebModuleExtensionImpl.ROLE, JpsWebModuleExtensionImpl.COLLECTION_ROLE, "web");
  }

  @Override
  public JpsWebModuleExtension loadExtension(@NotNull Element facetConfigurationElement, String name, JpsElement parent, JpsModule module) {
    final JpsWebModuleExtensionImpl extension = new JpsWebModuleExtensionImpl(name);
    final Element webRootsElement = facetConfigurationElement.getChild(WEB_ROOTS_TAG);
    // The webroots tag may be missing, in which case webRootsElement is null and is passed
    // straight to JDOMUtil.getChildren, as the base class does for descriptors.
    for (Element webRoot : JDOMUtil.getChildren(webRootsElement, ROOT_TAG)) {
      extension.addWebRoot(webRoot.getAttributeValue(URL_ATTRIBUTE), webRoot.getAttributeValue(RELATIVE_ATTRIBUTE));
    }
    Element sourceRootsElement = facetConfigurationElement.getChild(SOURCE_ROOTS_TAG);
    // Presence of the tag, not its content, decides: an empty sourceRoots element loads as an
    // empty list, not as the module default.
    if (sourceRootsElement != null) {
      for (Element sourceRoot : JDOMUtil.getChildren(sourceRootsElement, ROOT_TAG)) {
        extension.getSourceRootsList().addUrl(sourceRoot.getAttributeValue(URL_ATTRIBUTE));
      }
    }
    else {
      // no explicit source roots stored: use all Java source roots of the module
      for (String url : getAllSourceRootsList(module)) {
        extension.getSourceRootsList().addUrl(url);
      }
    }
    loadJavaeeConfigFiles(extension, facetConfigurationElement);
    return extension;
  }

  @Override
  protected void saveExtension(JpsWebModuleExtension extension, Element facetConfigurationTag, JpsModule module) {
    // Children are written in a fixed order: descriptors (only if any), then webroots (always,
    // even when empty), then sourceRoots (only if non-default).
    saveJavaeeConfigFiles(extension, facetConfigurationTag);
    final Element webRootsElement = new Element(WEB_ROOTS_TAG);
    for (JpsWebRoot webRoot : extension.getWebRoots()) {
      webRootsElement.addContent(new Element(ROOT_TAG).setAttribute(URL_ATTRIBUTE, webRoot.getUrl())
                                 .setAttribute(RELATIVE_ATTRIBUTE, webRoot.getRelativePath()));
    }
    facetConfigurationTag.addContent(webRootsElement);
    // source roots are written only when they differ from the module's Java source roots
    List<String> allSources = getAllSourceRootsList(module);
    // List.equals compares in order. For example, module sources [a, b] against extension [b, a]
    // are written explicitly. An extension list of [] against module sources [a] writes an empty
    // sourceRoots tag, which loads back as empty.
    if (!allSources.equals(extension.getSourceRootsList().getUrls())) {
      Element sourceRootsElement = new Element(SOURCE_ROOTS_TAG);
      for (String url : extension.getSourceRootsList().getUrls()) {
        sourceRootsElement.addContent(new Element(ROOT_TAG).setAttribute(URL_ATTRIBUTE, url));
      }
      facetConfigurationTag.addContent(sourceRootsElement);
    }
  }

  /**
   * Collects, in the module's order, the URLs of roots whose type is JavaSourceRootType.SOURCE;
   * roots of any other type are skipped.
   */
  private static List<String> getAllSourceRootsList(JpsModule module) {
    final List<String> result = new ArrayList<String>();
    for (JpsModuleSourceRoot sourceRoot : module.getSourceRoots()) {
      if (sourceRoot.getRootType().equals(JavaSourceRootType.SOURCE)) {
        result.add(sourceRoot.getUrl());
      }
    }
    return result;
  }
}
