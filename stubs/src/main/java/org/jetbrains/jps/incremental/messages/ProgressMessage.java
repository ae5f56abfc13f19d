// Stand-in for the host build process.
package org.jetbrains.jps.incremental.messages;

import org.jetbrains.annotations.NotNull;

public class ProgressMessage extends BuildMessage {
  public ProgressMessage(@NotNull String messageText) {
    super(messageText, Kind.PROGRESS);
  }
}
