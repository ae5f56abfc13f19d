// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts.builders;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildTarget;
import org.jetbrains.jps.builders.TargetOutputIndex;
import org.jetbrains.jps.incremental.artifacts.instructions.ArtifactCompilerInstructionCreator;
import org.jetbrains.jps.incremental.artifacts.instructions.ArtifactInstructionsBuilderContext;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElement;

/**
 * Turns the layout elements of one class into instructions; the host finds services with ServiceLoader.
 */
public abstract class LayoutElementBuilderService<E extends JpsPackagingElement> {
  private final Class<E> myElementClass;

  protected LayoutElementBuilderService(@NotNull Class<E> elementClass) {
    myElementClass = elementClass;
  }

  @NotNull
  public Class<E> getElementClass() {
    return myElementClass;
  }

  public abstract void generateInstructions(E element, ArtifactCompilerInstructionCreator instructionCreator,
                                            ArtifactInstructionsBuilderContext builderContext);

  /**
   * The targets that must be built before an artifact holding the element.
   */
  public abstract Collection<? extends BuildTarget<?>> getDependencies(@NotNull E element, TargetOutputIndex outputIndex);
}
