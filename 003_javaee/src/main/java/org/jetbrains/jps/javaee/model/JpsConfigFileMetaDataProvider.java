package org.jetbrains.jps.javaee.model;

import com.intellij.openapi.util.Pair;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Registered under META-INF/services; maps descriptor ids to their metadata.
 */
public abstract class JpsConfigFileMetaDataProvider {
  @NotNull
  public abstract List<Pair<String, JpsConfigFileMetaData>> getMetaDataList();
}
