/*
 * Base for Java EE module extensions: a named composite element whose child container holds a
 * collection of config files. The name constructor creates that collection, and the copy
 * constructor leaves the container to the base class. Config files are added and listed through
 * the collection, and the owning module is found two parents up.
 */
package org.jetbrains.jps.javaee.model.impl;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.JpsConfigFile;
import org.jetbrains.jps.javaee.model.JpsConfigFileMetaData;
import org.jetbrains.jps.javaee.model.JpsJavaeeModuleExtension;
import org.jetbrains.jps.model.JpsElementCollection;
import org.jetbrains.jps.model.ex.JpsNamedCompositeElementBase;
import org.jetbrains.jps.model.module.JpsModule;

public abstract class JpsJavaeeModuleExtensionBase<Self extends JpsJavaeeModuleExtensionBase<Self>>
  extends JpsNamedCompositeElementBase<Self>
  implements JpsJavaeeModuleExtension {

  protected JpsJavaeeModuleExtensionBase(@NotNull String name) {
    super(name);
    myContainer.setChild(JpsConfigFileImpl.COLLECTION_ROLE);
  }

  protected JpsJavaeeModuleExtensionBase(JpsJavaeeModuleExtensionBase<Self> original) {
    super(original);
  }

  @NotNull
  @Override
  public JpsConfigFile addConfigFile(@NotNull JpsConfigFileMetaData metaData, @NotNull String url) {
    return myContainer.getChild(JpsConfigFileImpl.COLLECTION_ROLE).addChild(new JpsConfigFileImpl(metaData, url));
  }

  @NotNull
  @Override
  public List<JpsConfigFile> getConfigFiles() {
    return myContainer.getChild(JpsConfigFileImpl.COLLECTION_ROLE).getElements();
  }

  @Override
  public JpsModule getModule() {
    // Assumes the extension sits in a container whose parent is the module; otherwise the cast
    // fails, and myParent must be set before this is called.
    return (JpsModule)myParent.getParent();
  }
}
