package org.jetbrains.jps.jpa.model;

import org.jetbrains.jps.javaee.model.JpsConfigFileCollectionElement;
import org.jetbrains.jps.model.JpsCompositeElement;

/**
 * The JPA facet of a module: its persistence descriptors.
 */
public interface JpsJpaModuleExtension extends JpsCompositeElement, JpsConfigFileCollectionElement {
}
