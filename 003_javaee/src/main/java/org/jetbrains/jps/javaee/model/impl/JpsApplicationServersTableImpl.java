/*
 * Defines a model element that owns a collection of libraries and can be stored under a named
 * child role. The role's create() calls the private no-argument constructor, which registers the
 * library collection child in the element's own container. The copy constructor instead looks that
 * child up in the container built from the original. In both cases getLibraryCollection wraps the
 * container child, so libraries added through the wrapper are stored in that child.
 */
package org.jetbrains.jps.javaee.model.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.JpsApplicationServersTable;
import org.jetbrains.jps.model.JpsElementCollection;
import org.jetbrains.jps.model.JpsElementCreator;
import org.jetbrains.jps.model.ex.JpsCompositeElementBase;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.model.library.JpsLibrary;
import org.jetbrains.jps.model.library.JpsLibraryCollection;
import org.jetbrains.jps.model.library.impl.JpsLibraryCollectionImpl;
import org.jetbrains.jps.model.library.impl.JpsLibraryRole;

public class JpsApplicationServersTableImpl extends JpsCompositeElementBase<JpsApplicationServersTableImpl> implements JpsApplicationServersTable {
  /**
   * Shared key under which the extension service stores and looks up this table in the global
   * container.
   */
  public static final JpsApplicationServersTableRole ROLE = new JpsApplicationServersTableRole();
  private final JpsLibraryCollection myLibraryCollection;

  private JpsApplicationServersTableImpl() {
    // Registers the collection under LIBRARIES_COLLECTION_ROLE, the same role the copy constructor
    // later reads back with getChild.
    JpsElementCollection<JpsLibrary> collection = myContainer.setChild(JpsLibraryRole.LIBRARIES_COLLECTION_ROLE);
    myLibraryCollection = new JpsLibraryCollectionImpl(collection);
  }

  private JpsApplicationServersTableImpl(JpsCompositeElementBase<JpsApplicationServersTableImpl> original) {
    super(original);
    JpsElementCollection<JpsLibrary> collection = myContainer.getChild(JpsLibraryRole.LIBRARIES_COLLECTION_ROLE);
    myLibraryCollection = new JpsLibraryCollectionImpl(collection);
  }

  @NotNull
  @Override
  public JpsLibraryCollection getLibraryCollection() {
    return myLibraryCollection;
  }

  @NotNull
  @Override
  public JpsApplicationServersTableImpl createCopy() {
    return new JpsApplicationServersTableImpl(this);
  }

  /**
   * Acts as both the child role and the creator, so the role alone can produce a fresh table.
   */
  public static class JpsApplicationServersTableRole extends JpsElementChildRoleBase<JpsApplicationServersTable>
    implements JpsElementCreator<JpsApplicationServersTable> {
    public JpsApplicationServersTableRole() {
      super("application servers");
    }

    @NotNull
    @Override
    public JpsApplicationServersTable create() {
      return new JpsApplicationServersTableImpl();
    }
  }
}
