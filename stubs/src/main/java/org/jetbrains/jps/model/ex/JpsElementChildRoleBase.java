// Stand-in for the host build process.
package org.jetbrains.jps.model.ex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.JpsElementChildRole;

public class JpsElementChildRoleBase<E extends JpsElement> extends JpsElementChildRole<E> {
  private final String myDebugName;

  protected JpsElementChildRoleBase(@NotNull String debugName) {
    myDebugName = debugName;
  }

  @NotNull
  public static <E extends JpsElement> JpsElementChildRoleBase<E> create(@NotNull String debugName) {
    return new JpsElementChildRoleBase<E>(debugName);
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
