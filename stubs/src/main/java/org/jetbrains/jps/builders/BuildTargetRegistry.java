// Stand-in for the host build process.
package org.jetbrains.jps.builders;

public interface BuildTargetRegistry {
  enum ModuleTargetSelector {
    PRODUCTION, TEST, ALL
  }
}
