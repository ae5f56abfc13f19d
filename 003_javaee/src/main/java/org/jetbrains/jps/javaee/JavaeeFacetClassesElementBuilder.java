/*
 * Adds a Java EE facet's compiled classes to an artifact by copying the module's production output
 * directory, keeping only files compiled from the facet's own source roots. generateInstructions
 * resolves the facet extension and collects its source roots, then registers a directory copy
 * guarded by SourceRootFileFilter. getDependencies makes the module's production build target a
 * dependency of the element. The filter builds its set of accepted output paths on the first file
 * it checks, from the build's source-to-output mappings, and reuses that set for every later file.
 */
package org.jetbrains.jps.javaee;

import com.intellij.openapi.util.io.FileUtil;

import gnu.trove.THashSet;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildTarget;
import org.jetbrains.jps.builders.BuildTargetRegistry;
import org.jetbrains.jps.builders.ModuleBasedTarget;
import org.jetbrains.jps.builders.TargetOutputIndex;
import org.jetbrains.jps.builders.java.JavaModuleBuildTargetType;
import org.jetbrains.jps.builders.storage.SourceToOutputMapping;
import org.jetbrains.jps.cmdline.ProjectDescriptor;
import org.jetbrains.jps.incremental.ModuleBuildTarget;
import org.jetbrains.jps.incremental.artifacts.builders.LayoutElementBuilderService;
import org.jetbrains.jps.incremental.artifacts.instructions.ArtifactCompilerInstructionCreator;
import org.jetbrains.jps.incremental.artifacts.instructions.ArtifactInstructionsBuilderContext;
import org.jetbrains.jps.incremental.artifacts.instructions.SourceFileFilter;
import org.jetbrains.jps.javaee.model.JpsJavaeeFacetClassesPackagingElement;
import org.jetbrains.jps.javaee.model.JpsJavaeeModuleExtension;
import org.jetbrains.jps.javaee.model.ejb.JpsEjbModuleExtension;
import org.jetbrains.jps.javaee.model.web.JpsWebModuleExtension;
import org.jetbrains.jps.model.java.JpsJavaExtensionService;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.util.JpsPathUtil;

public class JavaeeFacetClassesElementBuilder extends LayoutElementBuilderService<JpsJavaeeFacetClassesPackagingElement> {
  public JavaeeFacetClassesElementBuilder() {
    super(JpsJavaeeFacetClassesPackagingElement.class);
  }

  @Override
  public void generateInstructions(JpsJavaeeFacetClassesPackagingElement element,
                                   final ArtifactCompilerInstructionCreator instructionCreator,
                                   ArtifactInstructionsBuilderContext context) {
    // The reference may not resolve, and then no instructions are generated.
    final JpsJavaeeModuleExtension extension = element.getJavaeeExtensionReference().resolve();
    if (extension != null) {
      // The false argument selects the production output rather than the test output; without a
      // configured output directory nothing is copied.
      final File outputDirectory = JpsJavaExtensionService.getInstance().getOutputDirectory(extension.getModule(), false);
      if (outputDirectory != null) {
        List<String> sourceRootPaths;
        // Only web and EJB extensions supply source roots. Any other kind gets an empty list, so
        // no source matches, the accepted set stays empty and only directories are copied.
        if (extension instanceof JpsWebModuleExtension) {
          sourceRootPaths = ((JpsWebModuleExtension)extension).getSourceRootsList().getUrls();
        }
        else if (extension instanceof JpsEjbModuleExtension) {
          sourceRootPaths = ((JpsEjbModuleExtension)extension).getSourceRootsList().getUrls();
        }
        else {
          sourceRootPaths = Collections.emptyList();
        }
        // Roots are kept in a set hashed by FileUtil's file strategy, so membership follows its
        // file comparison rules rather than File.equals.
        final Set<File> sourceRoots = new THashSet<File>(FileUtil.FILE_HASHING_STRATEGY);
        for (String path : sourceRootPaths) {
          sourceRoots.add(JpsPathUtil.urlToFile(path));
        }
        // The filter decides file by file which entries of the output directory are copied.
        instructionCreator.addDirectoryCopyInstructions(outputDirectory, new SourceRootFileFilter(extension.getModule(), sourceRoots));
      }
    }
  }

  @Override
  public Collection<? extends BuildTarget<?>> getDependencies(@NotNull JpsJavaeeFacetClassesPackagingElement element, TargetOutputIndex targetOutputIndex) {
    // If the module reference does not resolve there is no dependency, so an empty list is
    // returned.
    final JpsModule module = element.getModuleReference().resolve();
    return module != null ? Collections.singletonList(new ModuleBuildTarget(module, JavaModuleBuildTargetType.PRODUCTION)) : Collections.<ModuleBasedTarget<?>>emptyList();
  }

  /**
   * Filters a module's output down to files produced from sources under the given roots.
   */
  private static class SourceRootFileFilter extends SourceFileFilter {
    private final JpsModule myModule;
    /**
     * Stays null until the first non-directory path is checked and is then filled once.
     */
    private Set<String> myAcceptedOutputPaths;
    private final Set<File> mySourceRoots;

    public SourceRootFileFilter(JpsModule module, Set<File> sourceRoots) {
      myModule = module;
      mySourceRoots = sourceRoots;
    }

    @Override
    public boolean accept(@NotNull String path) {
      // Every name passes here; the real choice is made in shouldBeCopied, which can use build
      // data.
      return true;
    }

    @Override
    public boolean shouldBeCopied(@NotNull String path, ProjectDescriptor projectDescriptor) throws IOException {
      // Directories are always copied, so the copy can still reach the files inside them.
      if (new File(path).isDirectory()) return true;

      final Set<String> outputPaths = getOrComputeAcceptedOutputs(projectDescriptor);
      // The path is converted to '/' separators before the lookup in the path-hashed set.
      return outputPaths.contains(FileUtil.toSystemIndependentName(path));
    }

    private Set<String> getOrComputeAcceptedOutputs(ProjectDescriptor projectDescriptor) throws IOException {
      // Computed once per filter; later calls return the same set without reading the mappings
      // again.
      if (myAcceptedOutputPaths == null) {
        myAcceptedOutputPaths = new THashSet<String>(FileUtil.PATH_HASHING_STRATEGY);
        Collection<ModuleBasedTarget<?>> targets = projectDescriptor.getBuildTargetIndex()
            .getModuleBasedTargets(myModule, BuildTargetRegistry.ModuleTargetSelector.PRODUCTION);
        for (ModuleBasedTarget<?> target : targets) {
          SourceToOutputMapping map = projectDescriptor.dataManager.getSourceToOutputMap(target);
          for (String source : map.getSources()) {
            // For example, with root /m/src the source /m/src/a/A.java is under it, so its
            // outputs, such as /m/out/a/A.class, are accepted, while /m/gen/B.java adds nothing.
            if (JpsPathUtil.isUnder(mySourceRoots, new File(source))) {
              myAcceptedOutputPaths.addAll(map.getOutputs(source));
            }
          }
        }
      }
      return myAcceptedOutputPaths;
    }
  }
}
