// Stand-in for the host build process.
package org.jetbrains.jps.incremental.artifacts.instructions;

/**
 * The walk of a layout, as the layout element builders see it; they ask nothing of it here.
 */
public interface ArtifactInstructionsBuilderContext {
}
