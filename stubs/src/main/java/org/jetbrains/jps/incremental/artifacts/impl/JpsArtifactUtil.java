// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts.impl;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.jps.model.artifact.JpsArtifact;
import org.jetbrains.jps.model.artifact.elements.JpsCompositePackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElement;
import org.jetbrains.jps.model.java.JpsModuleOutputPackagingElement;
import org.jetbrains.jps.model.module.JpsModule;

public class JpsArtifactUtil {
  /**
   * Whether a directory of this name in an artifact's layout stands for an archive.
   */
  public static boolean isArchiveName(String name) {
    String lower = name.toLowerCase();
    return lower.endsWith(".jar") || lower.endsWith(".war") || lower.endsWith(".ear") || lower.endsWith(".rar") || lower.endsWith(".sar");
  }

  /**
   * The modules whose output the artifacts' layouts hold, as their references resolve.
   */
  public static Set<JpsModule> getModulesIncludedInArtifacts(Collection<JpsArtifact> artifacts) {
    Set<JpsModule> modules = new LinkedHashSet<JpsModule>();
    for (JpsArtifact artifact : artifacts) {
      collectModules(artifact.getRootElement(), modules);
    }
    return modules;
  }

  private static void collectModules(JpsPackagingElement element, Set<JpsModule> modules) {
    if (element instanceof JpsModuleOutputPackagingElement) {
      JpsModule module = ((JpsModuleOutputPackagingElement)element).getModuleReference().resolve();
      if (module != null) modules.add(module);
    }
    else if (element instanceof JpsCompositePackagingElement) {
      ((JpsCompositePackagingElement)element).getChildren().forEach(child -> collectModules(child, modules));
    }
  }
}
