// Stand-in for the host build process.
package org.jetbrains.jps.model.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.JpsElementCollection;
import org.jetbrains.jps.model.ex.JpsElementBase;

public class JpsElementCollectionImpl<E extends JpsElement> extends JpsElementBase<JpsElementCollectionImpl<E>> implements JpsElementCollection<E> {
  private final List<E> myElements = new ArrayList<E>();

  @NotNull
  @Override
  public List<E> getElements() {
    return Collections.unmodifiableList(new ArrayList<E>(myElements));
  }

  @NotNull
  @Override
  public <X extends E> X addChild(@NotNull X element) {
    // Takes an element that already has a parent without complaint, where the library's setParent
    // raises an AssertionError.
    if (element instanceof JpsElementBase) {
      ((JpsElementBase<?>)element).setParent(this);
    }
    myElements.add(element);
    return element;
  }

  @NotNull
  @Override
  @SuppressWarnings("unchecked")
  public JpsElementCollectionImpl<E> createCopy() {
    JpsElementCollectionImpl<E> copy = new JpsElementCollectionImpl<E>();
    for (E element : myElements) {
      copy.addChild(element instanceof JpsElementBase ? (E)((JpsElementBase<?>)element).createCopy() : element);
    }
    return copy;
  }

  @Override
  public void applyChanges(@NotNull JpsElementCollectionImpl<E> modified) {
  }
}
