/*
 * An EJB facet that adds a list of source root URLs to the shared facet interface.
 */
package org.jetbrains.jps.javaee.model.ejb;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.JpsJavaeeModuleExtension;
import org.jetbrains.jps.model.JpsUrlList;

public interface JpsEjbModuleExtension extends JpsJavaeeModuleExtension {
  @NotNull
  JpsUrlList getSourceRootsList();
}
