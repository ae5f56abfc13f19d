// Stand-in for the host build process.
package org.jetbrains.jps.incremental.messages;

import org.jetbrains.annotations.NotNull;

public abstract class BuildMessage {
  public enum Kind {
    /**
     * Only three kinds in this stub; the JPS enum also has INFO and others.
     */
    ERROR, WARNING, PROGRESS
  }

  private final String myMessageText;
  private final Kind myKind;

  protected BuildMessage(@NotNull String messageText, @NotNull Kind kind) {
    myMessageText = messageText;
    myKind = kind;
  }

  @NotNull
  public Kind getKind() {
    return myKind;
  }

  @NotNull
  public String getMessageText() {
    return myMessageText;
  }

  @Override
  public String toString() {
    return myKind + ": " + myMessageText;
  }
}
