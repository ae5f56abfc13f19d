// Stand-in for the host build process.
package org.jetbrains.jps.model.module;

import org.jetbrains.jps.model.JpsElement;

public abstract class JpsModuleSourceRootType<P extends JpsElement> {
  public boolean isForTests() {
    return false;
  }
}
