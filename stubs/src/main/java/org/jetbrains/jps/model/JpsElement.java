// Stand-in for the host build process.
package org.jetbrains.jps.model;

public interface JpsElement {
}
