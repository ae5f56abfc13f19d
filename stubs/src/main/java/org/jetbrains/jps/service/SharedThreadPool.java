// Stand-in for the host build process.
package org.jetbrains.jps.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jetbrains.annotations.NotNull;

/**
 * One pool of daemon threads for the whole build.
 */
public class SharedThreadPool {
  private static final SharedThreadPool INSTANCE = new SharedThreadPool();
  private final ExecutorService myExecutor = Executors.newCachedThreadPool(runnable -> {
    Thread thread = new Thread(runnable, "SharedThreadPool");
    thread.setDaemon(true);
    return thread;
  });

  @NotNull
  public static SharedThreadPool getInstance() {
    return INSTANCE;
  }

  @NotNull
  public Future<?> executeOnPooledThread(@NotNull Runnable action) {
    return myExecutor.submit(action);
  }
}
