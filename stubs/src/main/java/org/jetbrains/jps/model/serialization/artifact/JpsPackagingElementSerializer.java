// Stand-in for the host build process.
package org.jetbrains.jps.model.serialization.artifact;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElement;

/**
 * Loads and saves the packaging elements stored as "element" tags with the given id.
 */
public abstract class JpsPackagingElementSerializer<E extends JpsPackagingElement> {
  private final String myTypeId;

  protected JpsPackagingElementSerializer(@NotNull String typeId, @NotNull Class<? extends E> elementClass) {
    myTypeId = typeId;
  }

  @NotNull
  public String getTypeId() {
    return myTypeId;
  }

  public abstract E load(Element element);

  public abstract void save(E element, Element tag);
}
