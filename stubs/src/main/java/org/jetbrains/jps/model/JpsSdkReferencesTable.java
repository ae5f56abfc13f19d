// Stand-in for the host build process.
package org.jetbrains.jps.model;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.library.sdk.JpsSdkReference;
import org.jetbrains.jps.model.library.sdk.JpsSdkType;

/**
 * The project's SDK of each SDK type; the references resolve in the project's model.
 */
public class JpsSdkReferencesTable {
  private final JpsProject myProject;
  private final Map<JpsSdkType<?>, JpsSdkReference<?>> myReferences = new HashMap<JpsSdkType<?>, JpsSdkReference<?>>();

  JpsSdkReferencesTable(@NotNull JpsProject project) {
    myProject = project;
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public <P extends JpsElement> JpsSdkReference<P> getSdkReference(@NotNull JpsSdkType<P> type) {
    return (JpsSdkReference<P>)myReferences.get(type);
  }

  public <P extends JpsElement> void setSdkReference(@NotNull JpsSdkType<P> type, @NotNull JpsSdkReference<P> reference) {
    reference.setParent(myProject);
    myReferences.put(type, reference);
  }
}
