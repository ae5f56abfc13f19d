/*
 * Supplies fixed metadata for three descriptor names: web.xml is placed in WEB-INF, while
 * application.xml and ejb-jar.xml are placed in META-INF, each under its own file name.
 */
package org.jetbrains.jps.javaee.model.impl;

import com.intellij.openapi.util.Pair;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.JpsConfigFileMetaData;
import org.jetbrains.jps.javaee.model.JpsConfigFileMetaDataProvider;

public class JpsJavaeeConfigFileMetaDataProvider extends JpsConfigFileMetaDataProvider {
  /**
   * Built once and returned by every call; Arrays.asList is fixed-size, so add or remove on the
   * returned list throws.
   */
  private static final List<Pair<String, JpsConfigFileMetaData>> LIST = Arrays.asList(
    new Pair<String, JpsConfigFileMetaData>("web.xml", new JpsConfigFileMetaDataImpl("WEB-INF", "web.xml")),
    new Pair<String, JpsConfigFileMetaData>("application.xml", new JpsConfigFileMetaDataImpl("META-INF", "application.xml")),
    new Pair<String, JpsConfigFileMetaData>("ejb-jar.xml", new JpsConfigFileMetaDataImpl("META-INF", "ejb-jar.xml"))
  );

  @NotNull
  @Override
  public List<Pair<String, JpsConfigFileMetaData>> getMetaDataList() {
    return LIST;
  }
}
