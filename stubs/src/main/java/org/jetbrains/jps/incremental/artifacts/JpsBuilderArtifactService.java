// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.artifact.JpsArtifact;
import org.jetbrains.jps.model.artifact.JpsArtifactService;

public class JpsBuilderArtifactService {
  private static final JpsBuilderArtifactService INSTANCE = new JpsBuilderArtifactService();

  @NotNull
  public static JpsBuilderArtifactService getInstance() {
    return INSTANCE;
  }

  /**
   * The project's artifacts; the stand-in makes no synthetic ones.
   */
  @NotNull
  public Collection<JpsArtifact> getArtifacts(@NotNull JpsModel model, boolean includeSynthetic) {
    return JpsArtifactService.getInstance().getArtifacts(model.getProject());
  }
}
