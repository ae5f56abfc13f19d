// Stand-in for the host build process.
package com.intellij.openapi.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JDOMUtil {
  /**
   * Children of parent with the given name; an empty list when parent is null.
   */
  @NotNull
  @SuppressWarnings("unchecked")
  public static List<Element> getChildren(@Nullable Element parent, @NotNull String name) {
    return parent != null ? (List<Element>)parent.getChildren(name) : Collections.<Element>emptyList();
  }

  public static void writeDocument(@NotNull Document document, @NotNull File file, String lineSeparator) throws IOException {
    try (OutputStream stream = new FileOutputStream(file)) {
      new XMLOutputter(Format.getPrettyFormat().setLineSeparator(lineSeparator)).output(document, stream);
    }
  }
}
