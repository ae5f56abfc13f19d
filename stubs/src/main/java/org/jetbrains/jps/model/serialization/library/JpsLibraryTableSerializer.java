// Stand-in for the host build process.
package org.jetbrains.jps.model.serialization.library;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsDummyElement;
import org.jetbrains.jps.model.java.JpsJavaLibraryType;
import org.jetbrains.jps.model.library.JpsLibraryCollection;
import org.jetbrains.jps.model.library.JpsOrderRootType;
import org.jetbrains.jps.model.library.impl.JpsLibraryImpl;

/**
 * Reads a LibraryTable tag: Java libraries, each a "library" tag with a name and "root" urls under
 * "CLASSES" and "SOURCES".
 */
public class JpsLibraryTableSerializer {
  public static void loadLibraries(@NotNull Element libraryTableElement, @NotNull JpsLibraryCollection result) {
    for (Object child : libraryTableElement.getChildren("library")) {
      Element libraryElement = (Element)child;
      // Every library becomes a Java library with empty properties; the real serializer reads the
      // library's type and its properties.
      JpsLibraryImpl<JpsDummyElement> library =
        new JpsLibraryImpl<JpsDummyElement>(libraryElement.getAttributeValue("name"), JpsJavaLibraryType.INSTANCE, new JpsDummyElement());
      // Only CLASSES and SOURCES roots are read here, unlike the real serializer.
      for (JpsOrderRootType rootType : new JpsOrderRootType[]{JpsOrderRootType.COMPILED, JpsOrderRootType.SOURCES}) {
        Element rootsElement = libraryElement.getChild(rootType.getName());
        if (rootsElement == null) continue;
        for (Object root : rootsElement.getChildren("root")) {
          library.addRoot(((Element)root).getAttributeValue("url"), rootType);
        }
      }
      result.addLibrary(library);
    }
  }
}
