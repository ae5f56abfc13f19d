// Stand-in for the host build process.
package org.jetbrains.jps.model;

import org.jetbrains.annotations.NotNull;

/**
 * One project and the global (application-level) settings it is loaded with.
 */
public class JpsModel {
  private final JpsProject myProject = new JpsProject(this);
  private final JpsGlobal myGlobal = new JpsGlobal(this);

  @NotNull
  public JpsProject getProject() {
    return myProject;
  }

  @NotNull
  public JpsGlobal getGlobal() {
    return myGlobal;
  }
}
