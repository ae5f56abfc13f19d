// Stand-in for the host build process.
package com.intellij.util.containers;

public class HashSet<E> extends java.util.HashSet<E> {
}
