// Stand-in for the host build process.
package org.jetbrains.jps.model.java.compiler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.ex.JpsElementBase;

/**
 * The project's Java compiler settings: which compiler builds it ("Javac" unless set), its options
 * and the files excluded from validation.
 */
public class JpsJavaCompilerConfiguration extends JpsElementBase<JpsJavaCompilerConfiguration> {
  private String myJavaCompilerId = "Javac";
  private final JpsJavaCompilerOptions myCompilerOptions = new JpsJavaCompilerOptions();
  private final JpsCompilerExcludes myValidationExcludes = new JpsCompilerExcludes();

  @NotNull
  public String getJavaCompilerId() {
    return myJavaCompilerId;
  }

  public void setJavaCompilerId(@NotNull String compilerId) {
    myJavaCompilerId = compilerId;
  }

  @NotNull
  public JpsJavaCompilerOptions getCurrentCompilerOptions() {
    return myCompilerOptions;
  }

  @NotNull
  public JpsCompilerExcludes getValidationExcludes() {
    return myValidationExcludes;
  }

  @NotNull
  @Override
  public JpsJavaCompilerConfiguration createCopy() {
    throw new UnsupportedOperationException("the compiler configuration is not copied");
  }

  @Override
  public void applyChanges(@NotNull JpsJavaCompilerConfiguration modified) {
  }
}
