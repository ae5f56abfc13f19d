// Stand-in for the host build process.
package org.jetbrains.jps.model.java;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsDummyElement;
import org.jetbrains.jps.model.library.sdk.JpsSdk;
import org.jetbrains.jps.model.library.sdk.JpsSdkType;

public class JpsJavaSdkType extends JpsSdkType<JpsDummyElement> {
  public static final JpsJavaSdkType INSTANCE = new JpsJavaSdkType();

  @NotNull
  public static String getJavaExecutable(@NotNull JpsSdk<?> sdk) {
    // No ".exe" suffix in this stub, unlike JPS, which adds it on Windows.
    return new File(sdk.getHomePath(), "bin/java").getAbsolutePath();
  }
}
