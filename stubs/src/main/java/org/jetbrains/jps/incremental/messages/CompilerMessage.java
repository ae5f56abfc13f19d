// Stand-in for the host build process.
package org.jetbrains.jps.incremental.messages;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A message of one compiler, optionally about a place (line and column) of a source file.
 */
public class CompilerMessage extends BuildMessage {
  private final String mySourcePath;
  private final long myLine;
  private final long myColumn;

  public CompilerMessage(@NotNull String compilerName, @NotNull Kind kind, @NotNull String messageText) {
    this(compilerName, kind, messageText, null, -1L, -1L, -1L, -1L, -1L);
  }

  public CompilerMessage(@NotNull String compilerName, @NotNull Kind kind, @NotNull String messageText, @Nullable String sourcePath,
                         long problemBeginOffset, long problemEndOffset, long problemLocationOffset, long locationLine, long locationColumn) {
    // The compiler name and the three offsets are dropped in this stub, unlike JPS's
    // CompilerMessage, which keeps them and returns them from getters.
    super(messageText, kind);
    mySourcePath = sourcePath;
    myLine = locationLine;
    myColumn = locationColumn;
  }

  @Nullable
  public String getSourcePath() {
    return mySourcePath;
  }

  public long getLine() {
    return myLine;
  }

  @Override
  public String toString() {
    return mySourcePath != null ? super.toString() + " (" + mySourcePath + ":" + myLine + ":" + myColumn + ")" : super.toString();
  }
}
