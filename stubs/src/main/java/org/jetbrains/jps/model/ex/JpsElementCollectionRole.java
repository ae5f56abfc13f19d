// Stand-in for the host build process.
package org.jetbrains.jps.model.ex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.JpsElementChildRole;
import org.jetbrains.jps.model.JpsElementCollection;
import org.jetbrains.jps.model.JpsElementCreator;
import org.jetbrains.jps.model.impl.JpsElementCollectionImpl;

/**
 * Role of a collection of children that each have the given child role.
 */
public class JpsElementCollectionRole<E extends JpsElement> extends JpsElementChildRole<JpsElementCollection<E>>
  implements JpsElementCreator<JpsElementCollection<E>> {
  private final JpsElementChildRole<E> myChildRole;

  private JpsElementCollectionRole(@NotNull JpsElementChildRole<E> role) {
    myChildRole = role;
  }

  @NotNull
  public static <E extends JpsElement> JpsElementCollectionRole<E> create(@NotNull JpsElementChildRole<E> role) {
    return new JpsElementCollectionRole<E>(role);
  }

  @NotNull
  @Override
  public JpsElementCollection<E> create() {
    return new JpsElementCollectionImpl<E>();
  }

  @Override
  public String toString() {
    return "collection of " + myChildRole;
  }
}
