// Stand-in for the host build process.
package org.jetbrains.jps.model.java;

import com.intellij.openapi.util.Condition;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.module.JpsDependencyElement;
import org.jetbrains.jps.model.module.JpsModule;

/**
 * The class roots of a module's dependencies that satisfy the condition. The stand-in's modules
 * depend on their own sources only (the production output): no SDK, nothing to recurse into.
 */
public class JpsJavaDependenciesEnumerator {
  private final JpsModule myModule;
  private Condition<JpsDependencyElement> myCondition = dependency -> true;

  JpsJavaDependenciesEnumerator(@NotNull JpsModule module) {
    myModule = module;
  }

  @NotNull
  public JpsJavaDependenciesEnumerator withoutSdk() {
    return this;
  }

  @NotNull
  public JpsJavaDependenciesEnumerator recursivelyExportedOnly() {
    return this;
  }

  @NotNull
  public JpsJavaDependenciesEnumerator satisfying(@NotNull Condition<JpsDependencyElement> condition) {
    myCondition = condition;
    return this;
  }

  @NotNull
  public JpsJavaDependenciesEnumerator classes() {
    return this;
  }

  @NotNull
  public Collection<File> getRoots() {
    List<File> roots = new ArrayList<File>();
    for (JpsDependencyElement dependency : myModule.getDependencies()) {
      File output = JpsJavaExtensionService.getInstance().getOutputDirectory(dependency.getContainingModule(), false);
      if (output != null && myCondition.value(dependency)) roots.add(output);
    }
    return roots;
  }
}
