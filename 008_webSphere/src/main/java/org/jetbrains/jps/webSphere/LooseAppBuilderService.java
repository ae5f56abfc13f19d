/*
 * Exposes to the build its one loose application target type and one builder for it. Each builder
 * request creates a new builder.
 */
package org.jetbrains.jps.webSphere;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildTargetType;
import org.jetbrains.jps.incremental.BuilderService;
import org.jetbrains.jps.incremental.TargetBuilder;

/**
 * Registers the loose application builder and its target type.
 */
public class LooseAppBuilderService extends BuilderService {
  @NotNull
  @Override
  public List<? extends BuildTargetType<?>> getTargetTypes() {
    // The only target type this service contributes.
    return Collections.singletonList(LooseAppBuildTargetType.INSTANCE);
  }

  @NotNull
  @Override
  public List<? extends TargetBuilder<?, ?>> createBuilders() {
    // Each call returns a new LooseAppBuilder in an immutable one-element list.
    return Collections.singletonList(new LooseAppBuilder());
  }
}
