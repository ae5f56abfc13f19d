/*
 * Holds one config file: its URL plus metadata describing where it is placed. COLLECTION_ROLE lets
 * a container keep several of these as a collection under the name "config file". Both fields are
 * final, so applyChanges has nothing to update and a copy shares the original's metadata object
 * and URL string.
 */
package org.jetbrains.jps.javaee.model.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.JpsConfigFile;
import org.jetbrains.jps.javaee.model.JpsConfigFileMetaData;
import org.jetbrains.jps.model.ex.JpsElementBase;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.model.ex.JpsElementCollectionRole;

public class JpsConfigFileImpl extends JpsElementBase<JpsConfigFileImpl> implements JpsConfigFile {
  /**
   * Wraps a single "config file" child role into a collection role, so the entries are kept as a
   * list rather than as a single child.
   */
  public static final JpsElementCollectionRole<JpsConfigFile> COLLECTION_ROLE =
    JpsElementCollectionRole.create(JpsElementChildRoleBase.<JpsConfigFile>create("config file"));
  private final JpsConfigFileMetaData myMetaData;
  private final String myUrl;

  public JpsConfigFileImpl(JpsConfigFileMetaData metaData, String url) {
    myMetaData = metaData;
    myUrl = url;
  }

  private JpsConfigFileImpl(JpsConfigFileImpl original) {
    myMetaData = original.myMetaData;
    myUrl = original.myUrl;
  }

  @NotNull
  @Override
  public JpsConfigFileMetaData getMetaData() {
    return myMetaData;
  }

  @NotNull
  @Override
  public String getUrl() {
    return myUrl;
  }

  @Override
  public void applyChanges(@NotNull JpsConfigFileImpl modified) {
  }

  @NotNull
  @Override
  public JpsConfigFileImpl createCopy() {
    // Copies keep references to the same metadata instance, which is fine because the metadata is
    // only read.
    return new JpsConfigFileImpl(this);
  }
}
