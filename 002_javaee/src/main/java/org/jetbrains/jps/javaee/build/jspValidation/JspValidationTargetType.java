/*
 * Derives the JSP validation targets from the project model. Every artifact whose type is
 * identical to the exploded web type and whose output path is set gets one target. Each target is
 * paired with every EAR-typed artifact whose packaging tree reaches that artifact. The tree check
 * is recursive and succeeds if any element names the web artifact's output or copies its output
 * directory.
 */
package org.jetbrains.jps.javaee.build.jspValidation;

import com.intellij.openapi.util.io.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.builders.BuildTargetType;
import org.jetbrains.jps.javaee.model.app.EarArtifactType;
import org.jetbrains.jps.javaee.model.web.WebArtifactType;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.artifact.JpsArtifact;
import org.jetbrains.jps.model.artifact.JpsArtifactService;
import org.jetbrains.jps.model.artifact.elements.JpsArtifactOutputPackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsCompositePackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsDirectoryCopyPackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElement;

/**
 * One target for each exploded web artifact with an output directory. An EAR holds a web artifact
 * when its layout holds the web artifact's output, or copies its output directory.
 */
public class JspValidationTargetType extends BuildTargetType<JspValidationTarget> {
  /**
   * Package-private so that the TYPE constant on the target is the only instance; "jsp-validation"
   * is the type id.
   */
  JspValidationTargetType() {
    super("jsp-validation");
  }

  @NotNull
  @Override
  public List<JspValidationTarget> computeAllTargets(@NotNull JpsModel model) {
    // The same list is scanned again for every web artifact, so the work grows with the square of
    // the artifact count.
    List<JpsArtifact> artifacts = JpsArtifactService.getInstance().getArtifacts(model.getProject());
    List<JspValidationTarget> targets = new ArrayList<>();
    for (JpsArtifact artifact : artifacts) {
      // An identity comparison, so web artifacts of any other type, archived ones included, get no
      // target.
      if (artifact.getArtifactType() == WebArtifactType.EXPLODED && artifact.getOutputPath() != null) {
        List<JpsArtifact> ears = new ArrayList<>();
        for (JpsArtifact ear : artifacts) {
          // The instanceof test accepts both EAR constants, exploded and archive, as parents.
          if (ear.getArtifactType() instanceof EarArtifactType && holdsOutput(ear.getRootElement(), artifact)) ears.add(ear);
        }
        targets.add(new JspValidationTarget(artifact, ears));
      }
    }
    return targets;
  }

  /**
   * Returns true when this element or any descendant references the artifact's output. Example: an
   * EAR root holding a directory "web.war" that holds an output element for "web" matches after
   * two steps of recursion. Other element kinds, such as a plain file copy, return false.
   */
  private static boolean holdsOutput(JpsPackagingElement element, JpsArtifact artifact) {
    if (element instanceof JpsArtifactOutputPackagingElement) {
      return ((JpsArtifactOutputPackagingElement)element).getArtifactName().equals(artifact.getName());
    }
    if (element instanceof JpsDirectoryCopyPackagingElement) {
      // Path comparison goes through FileUtil.pathsEqual rather than String.equals.
      return FileUtil.pathsEqual(((JpsDirectoryCopyPackagingElement)element).getDirectoryPath(), artifact.getOutputPath());
    }
    return element instanceof JpsCompositePackagingElement &&
           ((JpsCompositePackagingElement)element).getChildren().stream().anyMatch(child -> holdsOutput(child, artifact));
  }
}
