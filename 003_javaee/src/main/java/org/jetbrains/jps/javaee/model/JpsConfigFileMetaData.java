/*
 * Describes a descriptor's output placement; only the relative path carries @NotNull.
 */
package org.jetbrains.jps.javaee.model;

import org.jetbrains.annotations.NotNull;

public interface JpsConfigFileMetaData {
  @NotNull
  String getRelativeOutputPath();

  String getFixedFileName();
}
