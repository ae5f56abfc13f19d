// Stand-in for the host build process.
package org.jetbrains.jps.incremental;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.api.CanceledStatus;
import org.jetbrains.jps.builders.logging.BuildLoggingManager;
import org.jetbrains.jps.cmdline.ProjectDescriptor;
import org.jetbrains.jps.incremental.messages.BuildMessage;

/**
 * One build of a project: its builder parameters, and the messages the builders report.
 */
public class CompileContext {
  private final ProjectDescriptor myProjectDescriptor;
  private final Map<String, String> myBuilderParameters = new HashMap<String, String>();
  private final List<BuildMessage> myMessages = new ArrayList<BuildMessage>();
  private final BuildLoggingManager myLoggingManager = new BuildLoggingManager();

  public CompileContext(@NotNull ProjectDescriptor projectDescriptor) {
    myProjectDescriptor = projectDescriptor;
  }

  @NotNull
  public ProjectDescriptor getProjectDescriptor() {
    return myProjectDescriptor;
  }

  @Nullable
  public String getBuilderParameter(@NotNull String paramName) {
    return myBuilderParameters.get(paramName);
  }

  public void setBuilderParameter(@NotNull String paramName, @Nullable String value) {
    myBuilderParameters.put(paramName, value);
  }

  /**
   * Messages are only collected here for getMessages; the host's context passes each one on to the
   * build's message handler as it arrives.
   */
  public synchronized void processMessage(@NotNull BuildMessage message) {
    myMessages.add(message);
  }

  @NotNull
  public synchronized List<BuildMessage> getMessages() {
    return new ArrayList<BuildMessage>(myMessages);
  }

  /**
   * Nothing cancels a build of the stand-in.
   */
  @NotNull
  public CanceledStatus getCancelStatus() {
    return () -> false;
  }

  @NotNull
  public BuildLoggingManager getLoggingManager() {
    return myLoggingManager;
  }
}
