// Stand-in for the host build process.
package org.jetbrains.jps.model.java;

import org.jetbrains.jps.model.JpsDummyElement;
import org.jetbrains.jps.model.library.JpsLibraryType;

public class JpsJavaLibraryType extends JpsLibraryType<JpsDummyElement> {
  public static final JpsJavaLibraryType INSTANCE = new JpsJavaLibraryType();
}
