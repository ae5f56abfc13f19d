/*
 * Plugs JSP validation into the build by offering one target type and one builder.
 */
package org.jetbrains.jps.javaee.build.jspValidation;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildTargetType;
import org.jetbrains.jps.incremental.BuilderService;
import org.jetbrains.jps.incremental.TargetBuilder;

public class JspValidationBuilderService extends BuilderService {
  @NotNull
  @Override
  public List<? extends BuildTargetType<?>> getTargetTypes() {
    return Collections.singletonList(JspValidationTarget.TYPE);
  }

  @NotNull
  @Override
  public List<? extends TargetBuilder<?, ?>> createBuilders() {
    // Each call makes a new validator instance, so no builder state carries over between calls.
    return Collections.singletonList(new JasperValidator());
  }
}
