// Stand-in for the host build process.
package org.jetbrains.jps.incremental;

/**
 * When a module-level builder runs; translators turn sources into classes.
 */
public enum BuilderCategory {
  TRANSLATOR
}
