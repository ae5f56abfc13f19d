package org.jetbrains.jps.jpa.model.impl;

import com.intellij.openapi.util.Pair;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.JpsConfigFileMetaData;
import org.jetbrains.jps.javaee.model.JpsConfigFileMetaDataProvider;
import org.jetbrains.jps.javaee.model.impl.JpsConfigFileMetaDataImpl;

/**
 * Registers the JPA descriptor id, so a JPA facet's descriptors are saved back under it;
 * unregistered ids are saved under their file name.
 */
public class JpsJpaConfigFileMetaDataProvider extends JpsConfigFileMetaDataProvider {
  private static final List<Pair<String, JpsConfigFileMetaData>> LIST =
    Collections.singletonList(new Pair<String, JpsConfigFileMetaData>("persistence.xml", new JpsConfigFileMetaDataImpl("META-INF", "persistence.xml")));

  @NotNull
  @Override
  public List<Pair<String, JpsConfigFileMetaData>> getMetaDataList() {
    return LIST;
  }
}
