// Stand-in for the host build process.
package org.jetbrains.jps.model.module;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsProject;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.model.ex.JpsElementCollectionRole;
import org.jetbrains.jps.model.ex.JpsNamedCompositeElementBase;

/**
 * A module of the project; facets and other settings are children of its container.
 */
public class JpsModule extends JpsNamedCompositeElementBase<JpsModule> {
  private static final JpsElementCollectionRole<JpsModuleSourceRoot> SOURCE_ROOTS_ROLE =
    JpsElementCollectionRole.create(JpsElementChildRoleBase.<JpsModuleSourceRoot>create("source root"));
  private final JpsModuleType<?> myModuleType;
  /**
   * A fixed, unmodifiable list holding only the module's own sources; the real dependencies list
   * can also take library and module dependencies.
   */
  private final List<JpsDependencyElement> myDependencies = Collections.singletonList(new JpsModuleSourceDependency(this));

  public JpsModule(@NotNull JpsModuleType<?> moduleType, @NotNull String name) {
    super(name);
    myModuleType = moduleType;
    myContainer.setChild(SOURCE_ROOTS_ROLE);
  }

  private JpsModule(@NotNull JpsModule original) {
    super(original);
    myModuleType = original.myModuleType;
  }

  @NotNull
  public JpsModuleType<?> getModuleType() {
    return myModuleType;
  }

  @NotNull
  public List<JpsModuleSourceRoot> getSourceRoots() {
    return myContainer.getChild(SOURCE_ROOTS_ROLE).getElements();
  }

  @NotNull
  public JpsModuleSourceRoot addSourceRoot(@NotNull String url, @NotNull JpsModuleSourceRootType<?> rootType) {
    return myContainer.getChild(SOURCE_ROOTS_ROLE).addChild(new JpsModuleSourceRoot(url, rootType));
  }

  @NotNull
  public List<JpsDependencyElement> getDependencies() {
    return myDependencies;
  }

  /**
   * The project holds its modules in a collection, so the project is two levels up.
   */
  @NotNull
  public JpsProject getProject() {
    return (JpsProject)myParent.getParent();
  }

  @NotNull
  @Override
  public JpsModule createCopy() {
    return new JpsModule(this);
  }
}
