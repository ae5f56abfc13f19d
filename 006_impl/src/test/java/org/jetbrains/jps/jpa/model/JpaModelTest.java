/*
 * Round-trips a JPA facet through its serializer, then loads a "jpa-descriptors" packaging element
 * that refers to that facet. The test checks the element's expansion into META-INF and that it
 * saves the reference back. It borrows the model, module and helpers of JavaeeModelTest, so the
 * facet must be loaded before the element that names it.
 */
package org.jetbrains.jps.jpa.model;

import java.util.List;

import org.jdom.Element;
import org.jetbrains.jps.javaee.model.JavaeeModelTest;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.artifact.elements.JpsComplexPackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsDirectoryPackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsFileCopyPackagingElement;
import org.jetbrains.jps.model.artifact.elements.JpsPackagingElement;
import org.jetbrains.jps.model.serialization.facet.JpsFacetConfigurationSerializer;
import org.junit.Test;

import static org.jetbrains.jps.javaee.model.JavaeeModelTest.*;
import static org.junit.Assert.assertEquals;

public class JpaModelTest {
  @Test
  public void jpaFacetAndDescriptorsElement() throws Exception {
    // A fresh instance supplies an empty model with module "m" for this test.
    JavaeeModelTest model = new JavaeeModelTest();
    JpsFacetConfigurationSerializer<?> serializer = facetSerializer("jpa");
    String configuration = "<configuration><deploymentDescriptor name=\"persistence.xml\" url=\"file:///p/src/META-INF/persistence.xml\" /></configuration>";
    serializer.loadExtension(xml(configuration), "JPA", model.myModule, (JpsElement)null);
    // The saved form must equal the input exactly, with the facet name "JPA" as prefix.
    assertEquals("JPA:" + configuration, save(serializer, model.myModule));

    // "m/jpa/JPA" names module m, facet type jpa and the facet "JPA" loaded above.
    JpsComplexPackagingElement element = model.loadElement("<element id='jpa-descriptors' facet='m/jpa/JPA'/>");
    List<JpsPackagingElement> substitution = element.getSubstitution();
    // The first substituted element is a META-INF directory holding a copy of the persistence
    // descriptor at its file path.
    JpsDirectoryPackagingElement metaInf = (JpsDirectoryPackagingElement)substitution.get(0);
    assertEquals("META-INF", metaInf.getDirectoryName());
    assertEquals("/p/src/META-INF/persistence.xml", ((JpsFileCopyPackagingElement)metaInf.getChildren().get(0)).getFilePath());
    Element tag = new Element("element");
    elementSerializer("jpa-descriptors").save(element, tag);
    assertEquals("m/jpa/JPA", tag.getAttributeValue("facet"));
  }
}
