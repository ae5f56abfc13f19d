// Stand-in for the host build process.
package org.jetbrains.jps.incremental;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ExternalProcessUtil {
  /**
   * The class path always goes on the command line as is, so the two flags change nothing.
   */
  @NotNull
  public static List<String> buildJavaCommandLine(String javaExecutable, String mainClass, List<String> bootClasspath, List<String> classpath,
                                                  List<String> vmParams, List<String> programParams, boolean shortenClasspath,
                                                  boolean useClasspathJar) {
    List<String> commandLine = new ArrayList<String>();
    commandLine.add(javaExecutable);
    commandLine.addAll(vmParams);
    if (!bootClasspath.isEmpty()) {
      commandLine.add("-Xbootclasspath/a:" + String.join(File.pathSeparator, bootClasspath));
    }
    commandLine.add("-classpath");
    commandLine.add(String.join(File.pathSeparator, classpath));
    commandLine.add(mainClass);
    commandLine.addAll(programParams);
    return commandLine;
  }
}
