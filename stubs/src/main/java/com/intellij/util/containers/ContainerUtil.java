// Stand-in for the host build process.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ContainerUtil {
  @NotNull
  public static <T> List<T> newSmartList() {
    // Gives a plain ArrayList, not IntelliJ's SmartList.
    return new ArrayList<T>();
  }

  public static <T> void addIfNotNull(@NotNull Collection<? super T> result, @Nullable T element) {
    if (element != null) result.add(element);
  }
}
