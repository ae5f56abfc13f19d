// Stand-in for the host build process.
package org.jetbrains.jps.model.library.impl;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.ex.JpsNamedCompositeElementBase;
import org.jetbrains.jps.model.library.JpsLibraryRoot;
import org.jetbrains.jps.model.library.JpsLibraryType;
import org.jetbrains.jps.model.library.JpsOrderRootType;
import org.jetbrains.jps.model.library.JpsTypedLibrary;

public class JpsLibraryImpl<P extends JpsElement> extends JpsNamedCompositeElementBase<JpsLibraryImpl<P>> implements JpsTypedLibrary<P> {
  private final JpsLibraryType<P> myType;
  private final P myProperties;
  private final List<JpsLibraryRoot> myRoots = new ArrayList<JpsLibraryRoot>();

  public JpsLibraryImpl(@NotNull String name, @NotNull JpsLibraryType<P> type, @NotNull P properties) {
    super(name);
    myType = type;
    myProperties = properties;
  }

  private JpsLibraryImpl(@NotNull JpsLibraryImpl<P> original) {
    super(original);
    myType = original.myType;
    myProperties = original.myProperties;
    myRoots.addAll(original.myRoots);
  }

  @NotNull
  @Override
  public JpsLibraryType<P> getType() {
    return myType;
  }

  @NotNull
  @Override
  public P getProperties() {
    return myProperties;
  }

  @NotNull
  @Override
  public List<JpsLibraryRoot> getRoots(@NotNull JpsOrderRootType rootType) {
    List<JpsLibraryRoot> result = new ArrayList<JpsLibraryRoot>();
    for (JpsLibraryRoot root : myRoots) {
      if (root.getRootType() == rootType) result.add(root);
    }
    return result;
  }

  @Override
  public void addRoot(@NotNull String url, @NotNull JpsOrderRootType rootType) {
    myRoots.add(new JpsLibraryRoot(url, rootType));
  }

  @NotNull
  @Override
  public JpsLibraryImpl<P> createCopy() {
    return new JpsLibraryImpl<P>(this);
  }
}
