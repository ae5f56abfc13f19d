// Stand-in for the host build process.
package org.jetbrains.jps.model;

/**
 * Key of a child in a JpsElementContainer; roles are compared by identity.
 */
public abstract class JpsElementChildRole<E extends JpsElement> {
}
