// Stand-in for the host build process.
package org.jetbrains.jps.model.java;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.JpsElement;

public class JpsJavaProjectExtension implements JpsElement {
  private LanguageLevel myLanguageLevel;

  /**
   * Always null here, since nothing sets it; the library has a setter.
   */
  @Nullable
  public LanguageLevel getLanguageLevel() {
    return myLanguageLevel;
  }
}
