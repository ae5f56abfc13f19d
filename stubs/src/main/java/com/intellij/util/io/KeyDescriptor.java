// Stand-in for the host build process.
package com.intellij.util.io;

/**
 * Stores the keys of a map; keys are compared with equals.
 */
public interface KeyDescriptor<T> extends DataExternalizer<T> {
}
