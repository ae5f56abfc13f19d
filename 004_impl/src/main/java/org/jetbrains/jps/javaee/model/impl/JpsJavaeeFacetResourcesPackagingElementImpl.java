/*
 * Defines a packaging element whose contents are computed on demand rather than stored.
 * getSubstitution resolves the stored Java EE extension reference and expands it into copy
 * elements: one directory copy per web root when the extension is a web extension, then one file
 * copy per configuration file. The shared static helper builds the configuration-file part, so
 * other code holding a list can append the same elements.
 */
package org.jetbrains.jps.javaee.model.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.JpsConfigFile;
import org.jetbrains.jps.javaee.model.JpsConfigFileCollectionElement;
import org.jetbrains.jps.javaee.model.JpsJavaeeExtensionReference;
import org.jetbrains.jps.javaee.model.JpsJavaeeFacetResourcesPackagingElement;
import org.jetbrains.jps.javaee.model.JpsJavaeeModuleExtension;
import org.jetbrains.jps.javaee.model.web.JpsWebModuleExtension;
import org.jetbrains.jps.javaee.model.web.JpsWebRoot;
import org.jetbrains.jps.model.JpsElementChildRole;
import org.jetbrains.jps.model.artifact.elements.JpsFileCopyPackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElementFactory;
import org.jetbrains.jps.model.artifact.elements.ex.JpsComplexPackagingElementBase;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.util.JpsPathUtil;

public class JpsJavaeeFacetResourcesPackagingElementImpl extends JpsComplexPackagingElementBase<JpsJavaeeFacetResourcesPackagingElementImpl> implements JpsJavaeeFacetResourcesPackagingElement {
  /**
   * Role for the one stored child, the extension reference set by the public constructor.
   */
  private static final JpsElementChildRole<JpsJavaeeExtensionReference> REFERENCE_CHILD_ROLE = JpsElementChildRoleBase.create("javaee extension reference");

  public JpsJavaeeFacetResourcesPackagingElementImpl(@NotNull JpsJavaeeExtensionReference reference) {
    myContainer.setChild(REFERENCE_CHILD_ROLE, reference);
  }

  private JpsJavaeeFacetResourcesPackagingElementImpl(JpsJavaeeFacetResourcesPackagingElementImpl original) {
    super(original);
  }

  @NotNull
  @Override
  public JpsJavaeeFacetResourcesPackagingElementImpl createCopy() {
    return new JpsJavaeeFacetResourcesPackagingElementImpl(this);
  }

  @NotNull
  @Override
  public JpsJavaeeExtensionReference getExtensionReference() {
    return myContainer.getChild(REFERENCE_CHILD_ROLE);
  }

  @Override
  public List<JpsPackagingElement> getSubstitution() {
    // Reads the reference straight from the container, the same child getExtensionReference
    // returns, and resolves it to the live extension.
    JpsJavaeeModuleExtension extension = myContainer.getChild(REFERENCE_CHILD_ROLE).resolve();
    // An unresolvable reference yields an empty substitution rather than an error, so the artifact
    // simply contributes nothing for it.
    if (extension == null) {
      return Collections.emptyList();
    }

    List<JpsPackagingElement> result = new ArrayList<JpsPackagingElement>();
    JpsPackagingElementFactory factory = JpsPackagingElementFactory.getInstance();
    // Only web extensions have web roots; for any other extension kind the result holds
    // configuration files alone.
    if (extension instanceof JpsWebModuleExtension) {
      JpsWebModuleExtension webModuleExtension = (JpsWebModuleExtension)extension;
      for (JpsWebRoot root : webModuleExtension.getWebRoots()) {
        // Web roots are stored as URLs, but the directory copy needs a local file path, hence the
        // conversion.
        String path = JpsPathUtil.urlToPath(root.getUrl());
        // Each root's content is nested under directories named by its relative path, so a root
        // with relative path WEB-INF ends up copied inside a WEB-INF directory of the artifact.
        result.add(factory.createParentDirectories(root.getRelativePath(), factory.createDirectoryCopy(path)));
      }
    }

    // Config files are appended after all web roots, so the resulting list keeps that order.
    addElementsForConfigFiles(extension, result);

    return result;
  }

  /**
   * Appends to the caller's list instead of returning a new one; each config file becomes a file
   * copy renamed to its metadata's fixed file name and nested under the metadata's relative output
   * path.
   */
  public static void addElementsForConfigFiles(JpsConfigFileCollectionElement extension, List<JpsPackagingElement> result) {
    final JpsPackagingElementFactory factory = JpsPackagingElementFactory.getInstance();
    for (JpsConfigFile config : extension.getConfigFiles()) {
      String path = JpsPathUtil.urlToPath(config.getUrl());
      JpsFileCopyPackagingElement element = factory.createFileCopy(path, config.getMetaData().getFixedFileName());
      result.add(factory.createParentDirectories(config.getMetaData().getRelativeOutputPath(), element));
    }
  }
}
