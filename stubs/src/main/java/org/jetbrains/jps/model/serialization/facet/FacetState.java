// Stand-in for the host build process.
package org.jetbrains.jps.model.serialization.facet;

import org.jdom.Element;

/**
 * One stored facet: its type id, name and configuration element.
 */
public class FacetState {
  private String myName;
  private Element myConfiguration;

  public void setFacetType(String facetType) {
  }

  public String getName() {
    return myName;
  }

  public void setName(String name) {
    myName = name;
  }

  public Element getConfiguration() {
    return myConfiguration;
  }

  public void setConfiguration(Element configuration) {
    myConfiguration = configuration;
  }
}
