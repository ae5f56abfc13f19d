// Stand-in for the host build process.
package com.intellij.util;

public class SystemProperties {
  public static String getLineSeparator() {
    return System.lineSeparator();
  }
}
