/*
 * Describes aspect path entries that name an application library, a project library or a module,
 * and turns that name into a JPS reference. setName builds the reference through the subclass's
 * makeReference, and resolve later asks that reference for the actual element. Entries compare and
 * hash by concrete class and name only.
 */
package com.intellij.lang.aspectj.build.config;

import com.intellij.util.xmlb.annotations.Tag;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.JpsElementFactory;
import org.jetbrains.jps.model.JpsElementReference;
import org.jetbrains.jps.model.JpsNamedElement;
import org.jetbrains.jps.model.library.JpsLibrary;
import org.jetbrains.jps.model.library.JpsLibraryReference;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.model.module.JpsModuleReference;

public class AjPathEntries {
  private AjPathEntries() {
  }

  public static abstract class Entry<Element extends JpsNamedElement, Ref extends JpsElementReference<Element>> {
    private String myName;
    /**
     * Rebuilt on every setName, so it stays null until a name is set, and getReference and resolve
     * return null until then.
     */
    private Ref myReference;

    public final String getName() {
      return myName;
    }

    public final void setName(String name) {
      myName = name;
      myReference = makeReference(name);
    }

    /**
     * Called from setName with each new name; each subclass chooses which JPS container the
     * reference points into.
     */
    @SuppressWarnings("unchecked")
    protected abstract Ref makeReference(@NotNull String name);

    @Nullable
    public final Ref getReference() {
      return myReference;
    }

    @Nullable
    public final Element resolve() {
      //noinspection unchecked
      return myReference != null ? myReference.resolve() : null;
    }

    public final boolean equals(final Object o) {
      if (this == o) return true;
      // Comparing classes keeps an application library and a project library with the same name
      // distinct, and the reference itself is never compared.
      if (o == null || getClass() != o.getClass()) return false;

      final Entry entry = (Entry)o;

      if (myName != null ? !myName.equals(entry.myName) : entry.myName != null) return false;

      return true;
    }

    public final int hashCode() {
      // Hashes only the name, which matches equals, since equal entries always have equal names.
      return myName != null ? myName.hashCode() : 0;
    }

    public final String toString() {
      // For example, a ModuleEntry named core prints as [ModuleEntry: core].
      return "[" + getClass().getSimpleName() + ": " + myName + "]";
    }
  }

  public static abstract class LibraryEntry extends Entry<JpsLibrary, JpsLibraryReference> {
  }

  @Tag("appLibrary")
  public static final class AppLibraryEntry extends LibraryEntry {
    @Override
    protected JpsLibraryReference makeReference(@NotNull String name) {
      JpsElementFactory factory = JpsElementFactory.getInstance();
      // The global reference places the library among application-level libraries, unlike the
      // project reference used by ProjectLibraryEntry.
      return factory.createLibraryReference(
          name, factory.createGlobalReference());
    }
  }

  @Tag("projectLibrary")
  public static final class ProjectLibraryEntry extends LibraryEntry {
    @Override
    protected JpsLibraryReference makeReference(@NotNull String name) {
      JpsElementFactory factory = JpsElementFactory.getInstance();
      return factory.createLibraryReference(name, factory.createProjectReference());
    }
  }

  @Tag("module")
  public static final class ModuleEntry extends Entry<JpsModule, JpsModuleReference> {
    @Override
    protected JpsModuleReference makeReference(@NotNull String name) {
      return JpsElementFactory.getInstance().createModuleReference(name);
    }
  }
}
