// Stand-in for the host build process.
package org.jetbrains.jps.api;

public interface CanceledStatus {
  boolean isCanceled();
}
