// Stand-in for the host build process.
package org.jetbrains.jps.model.artifact.elements;

import org.jetbrains.jps.model.JpsElement;

public interface JpsPackagingElement extends JpsElement {
}
