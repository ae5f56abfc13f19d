// Stand-in for the host build process.
package org.jetbrains.jps.model.artifact.elements;

import java.util.List;

/**
 * An element that the build replaces with the elements of its substitution.
 */
public interface JpsComplexPackagingElement extends JpsPackagingElement {
  List<JpsPackagingElement> getSubstitution();
}
