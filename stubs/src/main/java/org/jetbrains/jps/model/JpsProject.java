// Stand-in for the host build process.
package org.jetbrains.jps.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.ex.JpsCompositeElementBase;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.model.ex.JpsElementCollectionRole;
import org.jetbrains.jps.model.library.JpsLibraryCollection;
import org.jetbrains.jps.model.library.impl.JpsLibraryCollectionImpl;
import org.jetbrains.jps.model.library.impl.JpsLibraryRole;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.model.module.JpsModuleType;

/**
 * The project: its modules and project libraries; other settings are children of its container.
 */
public class JpsProject extends JpsCompositeElementBase<JpsProject> {
  private static final JpsElementCollectionRole<JpsModule> MODULES_ROLE = JpsElementCollectionRole.create(JpsElementChildRoleBase.<JpsModule>create("module"));
  private final JpsModel myModel;
  private final JpsSdkReferencesTable mySdkReferencesTable = new JpsSdkReferencesTable(this);

  JpsProject(@NotNull JpsModel model) {
    myModel = model;
    myContainer.setChild(MODULES_ROLE);
    myContainer.setChild(JpsLibraryRole.LIBRARIES_COLLECTION_ROLE);
  }

  @NotNull
  @Override
  public JpsModel getModel() {
    return myModel;
  }

  @NotNull
  public JpsModule addModule(@NotNull String name, @NotNull JpsModuleType<?> type) {
    return myContainer.getChild(MODULES_ROLE).addChild(new JpsModule(type, name));
  }

  @NotNull
  public List<JpsModule> getModules() {
    return myContainer.getChild(MODULES_ROLE).getElements();
  }

  @Nullable
  public JpsModule findModuleByName(@NotNull String name) {
    for (JpsModule module : getModules()) {
      if (module.getName().equals(name)) return module;
    }
    return null;
  }

  @NotNull
  public JpsLibraryCollection getLibraryCollection() {
    return new JpsLibraryCollectionImpl(myContainer.getChild(JpsLibraryRole.LIBRARIES_COLLECTION_ROLE));
  }

  @NotNull
  public JpsSdkReferencesTable getSdkReferencesTable() {
    return mySdkReferencesTable;
  }

  @NotNull
  @Override
  public JpsProject createCopy() {
    // Copying throws in this stub, unlike JPS, where copying the model also copies the project
    // with its modules and libraries.
    throw new UnsupportedOperationException("the project is not copied");
  }
}
