/*
 * Checks that WebLogic descriptors loaded into EJB and web facets land in the right output
 * folders. Each load builds a facet XML with a single descriptor and reads the first config file
 * back from the module's extension collection for the given role.
 */
package org.jetbrains.jps.weblogic;

import org.jetbrains.jps.javaee.model.JavaeeModelTest;
import org.jetbrains.jps.javaee.model.JpsConfigFile;
import org.jetbrains.jps.javaee.model.JpsJavaeeModuleExtension;
import org.jetbrains.jps.javaee.model.ejb.impl.JpsEjbModuleExtensionImpl;
import org.jetbrains.jps.javaee.model.web.impl.JpsWebModuleExtensionImpl;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.ex.JpsElementCollectionRole;
import org.junit.Test;

import static org.jetbrains.jps.javaee.model.JavaeeModelTest.facetSerializer;
import static org.jetbrains.jps.javaee.model.JavaeeModelTest.xml;
import static org.junit.Assert.assertEquals;

public class WebLogicDescriptorsTest {
  /**
   * Borrows the model and module "m" of JavaeeModelTest; JUnit creates a new instance of this
   * class, and with it a fresh model, for each test.
   */
  private final JavaeeModelTest myModel = new JavaeeModelTest();

  private JpsConfigFile load(String facetType, JpsElementCollectionRole<? extends JpsJavaeeModuleExtension> role, String id) throws Exception {
    facetSerializer(facetType).loadExtension(xml("<configuration><descriptors><deploymentDescriptor name='" + id + "' url='file:///d/" + id + "'/>" +
                                                 "</descriptors></configuration>"), "F", myModel.myModule, (JpsElement)null);
    // Reads the first extension of the role, so within one test each role may be loaded only once
    // for the result to be the facet just added.
    return myModel.myModule.getContainer().getChild(role).getElements().get(0).getConfigFiles().get(0);
  }

  @Test
  public void descriptorsGoToTheirFolders() throws Exception {
    // "weblogic-ejb-jar.xml" would be guessed into WEB-INF; the registered provider puts it in META-INF
    JpsConfigFile ejbJar = load("ejb", JpsEjbModuleExtensionImpl.COLLECTION_ROLE, "weblogic-ejb-jar.xml");
    // The EJB-side WebLogic descriptor is expected in META-INF under its own file name.
    assertEquals("META-INF", ejbJar.getMetaData().getRelativeOutputPath());
    assertEquals("weblogic-ejb-jar.xml", ejbJar.getMetaData().getFixedFileName());
    // The web-side descriptor weblogic.xml is expected in WEB-INF.
    assertEquals("WEB-INF", load("web", JpsWebModuleExtensionImpl.COLLECTION_ROLE, "weblogic.xml").getMetaData().getRelativeOutputPath());
  }
}
