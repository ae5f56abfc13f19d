/*
 * Packaging element that expands into the resource files of a Java EE module extension. Each web
 * root becomes a directory copy and each config file becomes a single file copy, and both are
 * nested in parent directories given by their relative output path. The element holds only a
 * reference to the extension. getSubstitution resolves that reference and builds the list, and the
 * public static config-file helper appends its entries to a list that the caller supplies.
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

public class JpsJavaeeFacetResourcesPackagingElementImpl
  extends JpsComplexPackagingElementBase<JpsJavaeeFacetResourcesPackagingElementImpl>
  implements JpsJavaeeFacetResourcesPackagingElement {
  /**
   * Key for the extension reference in the child container; both getExtensionReference and
   * getSubstitution read it.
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
    // An unresolved reference yields an empty list, so the element then contributes no entries at
    // all.
    JpsJavaeeModuleExtension extension = myContainer.getChild(REFERENCE_CHILD_ROLE).resolve();
    if (extension == null) {
      return Collections.emptyList();
    }

    List<JpsPackagingElement> result = new ArrayList<JpsPackagingElement>();
    JpsPackagingElementFactory factory = JpsPackagingElementFactory.getInstance();
    // Only web extensions have web roots; any other extension kind contributes just its config
    // files below.
    if (extension instanceof JpsWebModuleExtension) {
      for (JpsWebRoot webRoot : ((JpsWebModuleExtension)extension).getWebRoots()) {
        String path = JpsPathUtil.urlToPath(webRoot.getUrl());
        // The web root's URL is turned into a file path and the whole directory is copied, nested
        // under parent directories named by the root's relative path. For example, a relative path
        // of /static places the copied contents inside a static directory.
        result.add(factory.createParentDirectories(webRoot.getRelativePath(), factory.createDirectoryCopy(path)));
      }
    }

    addElementsForConfigFiles(extension, result);
    return result;
  }

  /**
   * Appends one entry per config file, in the order getConfigFiles returns them, so result must be
   * a mutable list.
   */
  public static void addElementsForConfigFiles(JpsConfigFileCollectionElement collectionElement, List<JpsPackagingElement> result) {
    JpsPackagingElementFactory factory = JpsPackagingElementFactory.getInstance();
    for (JpsConfigFile configFile : collectionElement.getConfigFiles()) {
      String path = JpsPathUtil.urlToPath(configFile.getUrl());
      // The copy takes the metadata's fixed file name and is placed under the metadata's relative
      // output path, whatever the source file is called.
      JpsFileCopyPackagingElement fileCopy = factory.createFileCopy(path, configFile.getMetaData().getFixedFileName());
      result.add(factory.createParentDirectories(configFile.getMetaData().getRelativeOutputPath(), fileCopy));
    }
  }
}
