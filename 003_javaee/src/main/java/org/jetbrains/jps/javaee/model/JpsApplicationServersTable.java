package org.jetbrains.jps.javaee.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsCompositeElement;
import org.jetbrains.jps.model.library.JpsLibraryCollection;

/**
 * The application servers' libraries, kept in the global element.
 */
public interface JpsApplicationServersTable extends JpsCompositeElement {
  @NotNull
  JpsLibraryCollection getLibraryCollection();
}
