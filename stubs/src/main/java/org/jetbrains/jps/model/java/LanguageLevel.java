// Stand-in for the host build process.
package org.jetbrains.jps.model.java;

import com.intellij.util.lang.JavaVersion;

import org.jetbrains.annotations.NotNull;

public enum LanguageLevel {
  /**
   * Only JDK_17 in this stub; JPS lists many levels.
   */
  JDK_17(17);

  public static final LanguageLevel HIGHEST = JDK_17;
  private final int myFeature;

  LanguageLevel(int feature) {
    myFeature = feature;
  }

  @NotNull
  public JavaVersion toJavaVersion() {
    return JavaVersion.compose(myFeature);
  }
}
