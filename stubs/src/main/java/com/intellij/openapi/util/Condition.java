// Stand-in for the host build process.
package com.intellij.openapi.util;

public interface Condition<T> {
  boolean value(T t);
}
