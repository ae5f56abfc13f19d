/*
 * An immutable pair: the directory inside the output where a config file goes, and the fixed name
 * the file is given there.
 */
package org.jetbrains.jps.javaee.model.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.JpsConfigFileMetaData;

public class JpsConfigFileMetaDataImpl implements JpsConfigFileMetaData {
  private final String myRelativeOutputPath;
  private final String myFixedFileName;

  public JpsConfigFileMetaDataImpl(String relativeOutputPath, String fixedFileName) {
    myRelativeOutputPath = relativeOutputPath;
    myFixedFileName = fixedFileName;
  }

  @NotNull
  @Override
  public String getRelativeOutputPath() {
    return myRelativeOutputPath;
  }

  @Override
  public String getFixedFileName() {
    return myFixedFileName;
  }
}
