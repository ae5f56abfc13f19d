// Stand-in for the host build process.
package org.jetbrains.jps.model;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.ex.JpsElementBase;

/**
 * Children of one composite element by role. A child set here gets that element as its parent; a
 * copied container holds copies of the children.
 */
public class JpsElementContainer {
  private final Map<JpsElementChildRole<?>, JpsElement> myChildren = new LinkedHashMap<JpsElementChildRole<?>, JpsElement>();
  private final JpsElementBase<?> myOwner;

  public JpsElementContainer(@NotNull JpsElementBase<?> owner) {
    myOwner = owner;
  }

  public JpsElementContainer(@NotNull JpsElementContainer original, @NotNull JpsElementBase<?> owner) {
    this(owner);
    for (Map.Entry<JpsElementChildRole<?>, JpsElement> entry : original.myChildren.entrySet()) {
      JpsElement child = entry.getValue();
      put(entry.getKey(), child instanceof JpsElementBase ? ((JpsElementBase<?>)child).createCopy() : child);
    }
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public <T extends JpsElement> T getChild(@NotNull JpsElementChildRole<T> role) {
    return (T)myChildren.get(role);
  }

  @NotNull
  public <T extends JpsElement> T setChild(@NotNull JpsElementChildRole<T> role, @NotNull T child) {
    put(role, child);
    return child;
  }

  @NotNull
  public <T extends JpsElement, K extends JpsElementChildRole<T> & JpsElementCreator<T>> T setChild(@NotNull K role) {
    return setChild(role, role.create());
  }

  @NotNull
  public <T extends JpsElement, K extends JpsElementChildRole<T> & JpsElementCreator<T>> T getOrSetChild(@NotNull K role) {
    T child = getChild(role);
    return child != null ? child : setChild(role);
  }

  /**
   * Only the parent is set here; JPS's container also reports the added child to the model's event
   * dispatcher.
   */
  private void put(JpsElementChildRole<?> role, JpsElement child) {
    if (child instanceof JpsElementBase) {
      ((JpsElementBase<?>)child).setParent(myOwner);
    }
    myChildren.put(role, child);
  }
}
