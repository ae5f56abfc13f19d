// Stand-in for the host build process.
package org.jetbrains.jps.incremental;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.builders.ModuleBasedTarget;
import org.jetbrains.jps.builders.java.JavaModuleBuildTargetType;
import org.jetbrains.jps.builders.java.JavaSourceRootDescriptor;
import org.jetbrains.jps.builders.storage.BuildDataPaths;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.java.JpsJavaExtensionService;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.model.module.JpsModuleSourceRoot;

/**
 * The production or the test sources of one module, compiled into its output directory.
 */
public class ModuleBuildTarget extends ModuleBasedTarget<JavaSourceRootDescriptor> {
  private final JavaModuleBuildTargetType myTargetType;

  public ModuleBuildTarget(@NotNull JpsModule module, @NotNull JavaModuleBuildTargetType targetType) {
    super(targetType, module);
    myTargetType = targetType;
  }

  @NotNull
  @Override
  public String getId() {
    return myModule.getName();
  }

  @Override
  public boolean isTests() {
    return myTargetType.isTests();
  }

  @Nullable
  public File getOutputDir() {
    return JpsJavaExtensionService.getInstance().getOutputDirectory(myModule, isTests());
  }

  @NotNull
  @Override
  public List<JavaSourceRootDescriptor> computeRootDescriptors(@NotNull JpsModel model, @NotNull BuildDataPaths dataPaths) {
    List<JavaSourceRootDescriptor> roots = new ArrayList<JavaSourceRootDescriptor>();
    for (JpsModuleSourceRoot root : myModule.getSourceRoots()) {
      // Any root whose type's test flag matches is taken here, resource roots included; the host's
      // target takes only its Java source roots, leaving resources to the resource targets.
      if (root.getRootType().isForTests() == isTests()) {
        roots.add(new JavaSourceRootDescriptor(root.getFile(), this));
      }
    }
    return roots;
  }
}
