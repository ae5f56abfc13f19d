// Stand-in for the host build process.
package org.jetbrains.jps.incremental;

import org.jetbrains.annotations.NotNull;

public abstract class Builder {
  @NotNull
  public abstract String getPresentableName();
}
