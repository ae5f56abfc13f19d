// Stand-in for the host build process.
package org.jetbrains.jps.model.java.compiler;

public class JpsJavaCompilerOptions {
  /**
   * In megabytes.
   */
  public int MAXIMUM_HEAP_SIZE = 700;
}
