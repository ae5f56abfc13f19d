// Stand-in for the host build process.
package org.jetbrains.jps.model.java;

import org.jetbrains.jps.model.JpsDummyElement;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

/**
 * Dummy properties in this stub; JPS uses JavaSourceRootProperties.
 */
public class JavaSourceRootType extends JpsModuleSourceRootType<JpsDummyElement> {
  public static final JavaSourceRootType SOURCE = new JavaSourceRootType(false);
  public static final JavaSourceRootType TEST_SOURCE = new JavaSourceRootType(true);
  private final boolean myForTests;

  private JavaSourceRootType(boolean forTests) {
    myForTests = forTests;
  }

  @Override
  public boolean isForTests() {
    return myForTests;
  }
}
