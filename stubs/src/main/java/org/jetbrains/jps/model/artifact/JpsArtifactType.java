// Stand-in for the host build process.
package org.jetbrains.jps.model.artifact;

import org.jetbrains.jps.model.JpsElement;

public abstract class JpsArtifactType<P extends JpsElement> {
}
