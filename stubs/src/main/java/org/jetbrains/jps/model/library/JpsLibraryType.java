// Stand-in for the host build process.
package org.jetbrains.jps.model.library;

import org.jetbrains.jps.model.JpsElement;

public abstract class JpsLibraryType<P extends JpsElement> {
}
