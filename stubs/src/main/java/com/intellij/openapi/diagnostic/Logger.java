// Stand-in for the host build process.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

/**
 * Writes through java.util.logging under the given category.
 */
public class Logger {
  private final java.util.logging.Logger myLogger;

  private Logger(String category) {
    myLogger = java.util.logging.Logger.getLogger(category);
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public static Logger getInstance(Class<?> aClass) {
    // The category is the plain class name here, whereas IntelliJ's Logger puts '#' before the
    // class name.
    return new Logger(aClass.getName());
  }

  public boolean isDebugEnabled() {
    return myLogger.isLoggable(Level.FINE);
  }

  public void debug(Object message) {
    myLogger.log(Level.FINE, String.valueOf(message));
  }

  public void info(Object message) {
    myLogger.log(Level.INFO, String.valueOf(message));
  }

  public void error(String message) {
    myLogger.log(Level.SEVERE, message);
  }
}
