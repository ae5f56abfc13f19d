// Stand-in for the host build process.
package org.jetbrains.jps.builders;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsModel;

public abstract class BuildTargetType<T extends BuildTarget<?>> {
  private final String myTypeId;

  protected BuildTargetType(@NotNull String typeId) {
    myTypeId = typeId;
  }

  @NotNull
  public final String getTypeId() {
    return myTypeId;
  }

  /**
   * Every target of this type in the model.
   */
  @NotNull
  public abstract List<T> computeAllTargets(@NotNull JpsModel model);
}
