/*
 * Registers the AspectJ compiler with the JPS build: each call to createModuleLevelBuilders
 * returns a new AjcBuilder in a one-element list.
 */
package com.intellij.lang.aspectj.build;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.incremental.BuilderService;
import org.jetbrains.jps.incremental.ModuleLevelBuilder;

public class AjBuilderService extends BuilderService {
  @NotNull
  @Override
  public List<? extends ModuleLevelBuilder> createModuleLevelBuilders() {
    return Collections.singletonList(new AjcBuilder());
  }
}
