// Stand-in for the host build process.
package org.jetbrains.jps.model.library.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.ex.JpsElementReferenceBase;
import org.jetbrains.jps.model.library.JpsLibrary;
import org.jetbrains.jps.model.library.JpsTypedLibrary;

/**
 * An SDK by name among the global libraries.
 */
public class JpsSdkReference<P extends JpsElement> extends JpsElementReferenceBase<JpsSdkReference<P>, JpsTypedLibrary<JpsSdk<P>>> {
  private final String mySdkName;

  public JpsSdkReference(@NotNull String sdkName) {
    mySdkName = sdkName;
  }

  @Nullable
  @Override
  @SuppressWarnings("unchecked")
  public JpsTypedLibrary<JpsSdk<P>> resolve() {
    JpsModel model = getModel();
    JpsLibrary library = model != null ? model.getGlobal().getLibraryCollection().findLibrary(mySdkName) : null;
    // Any library of an SDK type with this name matches here; the real reference also checks one
    // SDK type.
    return library != null && library.getType() instanceof JpsSdkType ? (JpsTypedLibrary<JpsSdk<P>>)library : null;
  }

  @NotNull
  @Override
  public JpsSdkReference<P> createCopy() {
    return new JpsSdkReference<P>(mySdkName);
  }

  @Override
  public void applyChanges(@NotNull JpsSdkReference<P> modified) {
  }
}
