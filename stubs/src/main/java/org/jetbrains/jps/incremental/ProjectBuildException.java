// Stand-in for the host build process.
package org.jetbrains.jps.incremental;

public class ProjectBuildException extends Exception {
}
