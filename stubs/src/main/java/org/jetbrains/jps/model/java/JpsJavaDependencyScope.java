// Stand-in for the host build process.
package org.jetbrains.jps.model.java;

public enum JpsJavaDependencyScope {
  PROVIDED
}
