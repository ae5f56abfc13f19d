// Stand-in for the host build process.
package org.jetbrains.jps.model.artifact;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsProject;
import org.jetbrains.jps.model.artifact.elements.JpsCompositePackagingElement;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.model.ex.JpsElementCollectionRole;

/**
 * The project's artifacts, kept in a collection of its container.
 */
public class JpsArtifactService {
  /**
   * This stub always returns one fixed instance; JPS's getInstance looks the service up through
   * its service manager.
   */
  private static final JpsArtifactService INSTANCE = new JpsArtifactService();
  private static final JpsElementCollectionRole<JpsArtifact> ARTIFACTS_ROLE = JpsElementCollectionRole.create(JpsElementChildRoleBase.<JpsArtifact>create("artifact"));

  @NotNull
  public static JpsArtifactService getInstance() {
    return INSTANCE;
  }

  @NotNull
  public JpsArtifact addArtifact(@NotNull JpsProject project, @NotNull String name, @NotNull JpsCompositePackagingElement rootElement,
                                 @NotNull JpsArtifactType<?> type) {
    return project.getContainer().getOrSetChild(ARTIFACTS_ROLE).addChild(new JpsArtifact(name, rootElement, type));
  }

  @NotNull
  public List<JpsArtifact> getArtifacts(@NotNull JpsProject project) {
    return project.getContainer().getOrSetChild(ARTIFACTS_ROLE).getElements();
  }
}
