// Stand-in for the host build process.
package org.jetbrains.jps.incremental;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildTargetType;

/**
 * A plug-in's builders and target types; the host finds services with ServiceLoader.
 */
public abstract class BuilderService {
  @NotNull
  public List<? extends BuildTargetType<?>> getTargetTypes() {
    return Collections.emptyList();
  }

  @NotNull
  public List<? extends ModuleLevelBuilder> createModuleLevelBuilders() {
    return Collections.emptyList();
  }

  @NotNull
  public List<? extends TargetBuilder<?, ?>> createBuilders() {
    return Collections.emptyList();
  }
}
