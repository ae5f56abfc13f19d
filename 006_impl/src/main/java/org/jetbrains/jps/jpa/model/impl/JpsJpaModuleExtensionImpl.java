/*
 * Holds a module's JPA facet data as a composite element whose container owns a collection of
 * config files. The public constructor creates the empty collection, addConfigFile appends a new
 * file to it and getConfigFiles reads it back, while the private copy constructor serves
 * createCopy. ROLE is the key under which a module stores this extension, used by both the
 * serializer and the descriptors packaging element.
 */
package org.jetbrains.jps.jpa.model.impl;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.JpsConfigFile;
import org.jetbrains.jps.javaee.model.JpsConfigFileMetaData;
import org.jetbrains.jps.javaee.model.impl.JpsConfigFileImpl;
import org.jetbrains.jps.jpa.model.JpsJpaModuleExtension;
import org.jetbrains.jps.model.JpsElementChildRole;
import org.jetbrains.jps.model.JpsElementCollection;
import org.jetbrains.jps.model.ex.JpsCompositeElementBase;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;

public class JpsJpaModuleExtensionImpl extends JpsCompositeElementBase<JpsJpaModuleExtensionImpl> implements JpsJpaModuleExtension {
  public static final JpsElementChildRole<JpsJpaModuleExtension> ROLE = JpsElementChildRoleBase.create("jpa extension");

  public JpsJpaModuleExtensionImpl() {
    // Must run before addConfigFile or getConfigFiles, which fetch the collection without a null
    // check.
    myContainer.setChild(JpsConfigFileImpl.COLLECTION_ROLE);
  }

  private JpsJpaModuleExtensionImpl(JpsJpaModuleExtensionImpl original) {
    super(original);
  }

  @NotNull
  @Override
  public JpsJpaModuleExtensionImpl createCopy() {
    return new JpsJpaModuleExtensionImpl(this);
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
}
