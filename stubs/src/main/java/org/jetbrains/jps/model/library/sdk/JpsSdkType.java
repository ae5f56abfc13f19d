// Stand-in for the host build process.
package org.jetbrains.jps.model.library.sdk;

import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.library.JpsLibraryType;

/**
 * SDKs are global libraries of an SDK type.
 */
public abstract class JpsSdkType<P extends JpsElement> extends JpsLibraryType<JpsSdk<P>> {
}
