// Stand-in for the host build process.
package org.jetbrains.jps.model.java;

import org.jetbrains.jps.model.JpsDummyElement;
import org.jetbrains.jps.model.module.JpsModuleType;

public class JpsJavaModuleType extends JpsModuleType<JpsDummyElement> {
  public static final JpsJavaModuleType INSTANCE = new JpsJavaModuleType();
}
