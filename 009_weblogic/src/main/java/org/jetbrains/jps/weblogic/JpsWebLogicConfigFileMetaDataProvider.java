/*
 * Supplies a fixed table of four WebLogic descriptor files, each keyed by its file name and paired
 * with metadata naming WEB-INF for weblogic.xml and META-INF for the rest.
 */
package org.jetbrains.jps.weblogic;

import com.intellij.openapi.util.Pair;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.JpsConfigFileMetaData;
import org.jetbrains.jps.javaee.model.JpsConfigFileMetaDataProvider;
import org.jetbrains.jps.javaee.model.impl.JpsConfigFileMetaDataImpl;

public class JpsWebLogicConfigFileMetaDataProvider extends JpsConfigFileMetaDataProvider {
  /**
   * Arrays.asList yields a fixed-size list, so adding or removing entries throws
   * UnsupportedOperationException.
   */
  public static final List<Pair<String, JpsConfigFileMetaData>> LIST =
    Arrays.asList(new Pair<String, JpsConfigFileMetaData>("weblogic.xml", new JpsConfigFileMetaDataImpl("WEB-INF", "weblogic.xml")),
                  new Pair<String, JpsConfigFileMetaData>("weblogic-ejb-jar.xml", new JpsConfigFileMetaDataImpl("META-INF", "weblogic-ejb-jar.xml")),
                  new Pair<String, JpsConfigFileMetaData>("weblogic-cmp-rdbms-jar.xml", new JpsConfigFileMetaDataImpl("META-INF", "weblogic-cmp-rdbms-jar.xml")),
                  new Pair<String, JpsConfigFileMetaData>("weblogic-application.xml", new JpsConfigFileMetaDataImpl("META-INF", "weblogic-application.xml")));
  @NotNull
  public List<Pair<String, JpsConfigFileMetaData>> getMetaDataList() {
    // Returns the shared static list itself, so every caller sees the same instance.
    return LIST;
  }
}
