// Stand-in for the host build process.
package com.intellij.util.lang;

public class JavaVersion {
  /** 8 for Java 1.8, 17 for Java 17. */
  public final int feature;

  private JavaVersion(int feature) {
    this.feature = feature;
  }

  public static JavaVersion compose(int feature) {
    return new JavaVersion(feature);
  }
}
