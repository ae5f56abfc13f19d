// Stand-in for the host build process.
package org.jetbrains.jps.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Finds services and extensions the way the host does: with ServiceLoader, through the
 * META-INF/services files on the class path.
 */
public class JpsServiceManager {
  private static final JpsServiceManager INSTANCE = new JpsServiceManager();
  private final Map<Class<?>, List<?>> myExtensions = new ConcurrentHashMap<Class<?>, List<?>>();

  @NotNull
  public static JpsServiceManager getInstance() {
    return INSTANCE;
  }

  /**
   * The first registered implementation of the service class.
   */
  @NotNull
  public <T> T getService(@NotNull Class<T> serviceClass) {
    Iterator<T> iterator = getExtensions(serviceClass).iterator();
    if (!iterator.hasNext()) throw new IllegalStateException("No implementation of " + serviceClass.getName() + " is registered");
    return iterator.next();
  }

  @NotNull
  @SuppressWarnings("unchecked")
  public <T> Iterable<T> getExtensions(@NotNull Class<T> extensionClass) {
    return (Iterable<T>)myExtensions.computeIfAbsent(extensionClass, aClass -> {
      List<Object> result = new ArrayList<Object>();
      for (Object extension : ServiceLoader.load(aClass, aClass.getClassLoader())) {
        result.add(extension);
      }
      return result;
    });
  }
}
