package org.jetbrains.jps.javaee.model;

import org.jetbrains.jps.model.JpsCompositeElement;
import org.jetbrains.jps.model.JpsNamedElement;
import org.jetbrains.jps.model.module.JpsModule;

/**
 * A Java EE facet of a module, named by the facet name.
 */
public interface JpsJavaeeModuleExtension extends JpsNamedElement, JpsCompositeElement, JpsConfigFileCollectionElement {
  JpsModule getModule();
}
