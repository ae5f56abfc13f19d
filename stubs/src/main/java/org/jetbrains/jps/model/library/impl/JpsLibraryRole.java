// Stand-in for the host build process.
package org.jetbrains.jps.model.library.impl;

import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.model.ex.JpsElementCollectionRole;
import org.jetbrains.jps.model.library.JpsLibrary;

public class JpsLibraryRole {
  public static final JpsElementCollectionRole<JpsLibrary> LIBRARIES_COLLECTION_ROLE =
    JpsElementCollectionRole.create(JpsElementChildRoleBase.<JpsLibrary>create("library"));
}
