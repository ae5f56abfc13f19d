// Stand-in for the host build process.
package org.jetbrains.jps.model.artifact.elements.ex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.artifact.elements.JpsComplexPackagingElement;
import org.jetbrains.jps.model.ex.JpsCompositeElementBase;

public abstract class JpsComplexPackagingElementBase<Self extends JpsComplexPackagingElementBase<Self>> extends JpsCompositeElementBase<Self>
  implements JpsComplexPackagingElement {
  protected JpsComplexPackagingElementBase() {
  }

  protected JpsComplexPackagingElementBase(@NotNull JpsComplexPackagingElementBase<Self> original) {
    super(original);
  }
}
