// Stand-in for the host build process.
package org.jetbrains.jps.model.serialization.facet;

import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.JpsElementChildRole;
import org.jetbrains.jps.model.module.JpsModule;

/**
 * Loads the configuration of one facet type into a module element under the role, and saves it
 * back as facet states.
 */
public abstract class JpsFacetConfigurationSerializer<E extends JpsElement> {
  private final JpsElementChildRole<E> myRole;
  private final String myFacetTypeId;
  private final String myFacetName;

  public JpsFacetConfigurationSerializer(@NotNull JpsElementChildRole<E> role, @NotNull String facetTypeId, String facetName) {
    myRole = role;
    myFacetTypeId = facetTypeId;
    myFacetName = facetName;
  }

  @NotNull
  public String getFacetTypeId() {
    return myFacetTypeId;
  }

  public E loadExtension(Element configurationElement, String facetName, JpsModule module, JpsElement parentFacet) {
    E extension = loadExtension(configurationElement, facetName, parentFacet, module);
    return module.getContainer().setChild(myRole, extension);
  }

  protected abstract E loadExtension(@NotNull Element facetConfigurationElement, String name, JpsElement parent, JpsModule module);

  public boolean hasExtension(JpsModule module) {
    return module.getContainer().getChild(myRole) != null;
  }

  public void saveExtension(JpsModule module, @NotNull List<FacetState> states) {
    E extension = module.getContainer().getChild(myRole);
    if (extension != null) {
      FacetState state = new FacetState();
      // This stub's FacetState.setFacetType ignores its argument, so the saved state loses the
      // type id, unlike JPS, where FacetState keeps it.
      state.setFacetType(myFacetTypeId);
      state.setName(myFacetName);
      Element configuration = new Element("configuration");
      saveExtension(extension, configuration, module);
      state.setConfiguration(configuration);
      states.add(state);
    }
  }

  protected abstract void saveExtension(E extension, Element facetConfigurationTag, JpsModule module);
}
