// Stand-in for the host build process.
package com.intellij.util.containers;

import gnu.trove.THashMap;
import gnu.trove.TObjectHashingStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class MultiMap<K, V> {
  private final Map<K, Collection<V>> myMap;

  private MultiMap(Map<K, Collection<V>> map) {
    myMap = map;
  }

  @NotNull
  public static <K, V> MultiMap<K, V> create(@NotNull TObjectHashingStrategy<K> strategy) {
    return new MultiMap<K, V>(new THashMap<K, Collection<V>>(strategy));
  }

  public void putValue(K key, V value) {
    myMap.computeIfAbsent(key, k -> new ArrayList<V>()).add(value);
  }

  @NotNull
  public Set<Map.Entry<K, Collection<V>>> entrySet() {
    return myMap.entrySet();
  }
}
