/*
 * Packaging element that expands a Java EE extension's resources into concrete copy elements when
 * asked for its substitution. It resolves the stored extension reference, then turns each web root
 * of a web extension into a directory copy and each config file into a renamed file copy. Each
 * copy is wrapped in parent directories for its relative output path.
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

public class JpsJavaeeFacetResourcesPackagingElementImpl extends JpsComplexPackagingElementBase<JpsJavaeeFacetResourcesPackagingElementImpl>
  implements JpsJavaeeFacetResourcesPackagingElement {
  /**
   * Holds the extension reference inside this element's container; getSubstitution resolves it on
   * every call.
   */
  private static final JpsElementChildRole<JpsJavaeeExtensionReference> REFERENCE_CHILD_ROLE =
    JpsElementChildRoleBase.create("javaee extension reference");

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
    // An unresolvable reference, such as one to a deleted module, gives an empty substitution
    // rather than an error.
    JpsJavaeeModuleExtension extension = myContainer.getChild(REFERENCE_CHILD_ROLE).resolve();
    if (extension == null) {
      return Collections.emptyList();
    }
    List<JpsPackagingElement> substitution = new ArrayList<JpsPackagingElement>();
    JpsPackagingElementFactory factory = JpsPackagingElementFactory.getInstance();
    // Only web extensions contribute web roots; any extension still contributes its config files
    // below.
    if (extension instanceof JpsWebModuleExtension) {
      for (JpsWebRoot root : ((JpsWebModuleExtension)extension).getWebRoots()) {
        // The factory works with file system paths, so the stored URL is converted first.
        String rootPath = JpsPathUtil.urlToPath(root.getUrl());
        // For example, a root at a URL for /proj/web with relative path "static" becomes a copy of
        // the /proj/web directory placed inside a "static" directory in the output.
        substitution.add(factory.createParentDirectories(root.getRelativePath(), factory.createDirectoryCopy(rootPath)));
      }
    }
    // Config file entries are appended after all web roots, so the result lists roots first.
    addElementsForConfigFiles(extension, substitution);
    return substitution;
  }

  /**
   * Appends to the caller's list instead of returning a new one; the wildcard type lets callers
   * pass a list of any supertype of JpsPackagingElement.
   */
  public static void addElementsForConfigFiles(JpsConfigFileCollectionElement collectionElement, List<? super JpsPackagingElement> result) {
    JpsPackagingElementFactory factory = JpsPackagingElementFactory.getInstance();
    for (JpsConfigFile configFile : collectionElement.getConfigFiles()) {
      String path = JpsPathUtil.urlToPath(configFile.getUrl());
      // The copy takes the fixed file name from the metadata, not the source file's name. So a
      // config file whose metadata names "web.xml" under "WEB-INF" lands at WEB-INF/web.xml
      // whatever it is called on disk.
      JpsFileCopyPackagingElement fileCopy = factory.createFileCopy(path, configFile.getMetaData().getFixedFileName());
      result.add(factory.createParentDirectories(configFile.getMetaData().getRelativeOutputPath(), fileCopy));
    }
  }
}
