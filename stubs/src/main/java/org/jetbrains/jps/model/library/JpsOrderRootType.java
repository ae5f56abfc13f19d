// Stand-in for the host build process.
package org.jetbrains.jps.model.library;

public class JpsOrderRootType {
  public static final JpsOrderRootType COMPILED = new JpsOrderRootType("CLASSES");
  public static final JpsOrderRootType SOURCES = new JpsOrderRootType("SOURCES");
  private final String myName;

  private JpsOrderRootType(String name) {
    myName = name;
  }

  /**
   * The tag that holds roots of this type in a stored library.
   */
  public String getName() {
    return myName;
  }
}
