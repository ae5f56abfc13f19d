/*
 * Registers the JPA pieces with JPS model serialization: one facet configuration serializer for
 * the JPA module extension and one packaging element serializer for the JPA descriptors element.
 * That element is persisted under the type id "jpa-descriptors" with a single "facet" attribute.
 * Load turns the attribute into a module reference, and save rebuilds it from the element's module
 * reference using facet type "jpa" and name "JPA".
 */
package org.jetbrains.jps.jpa.model.impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.serialization.JpsModelSerializerExtension;
import org.jetbrains.jps.model.serialization.artifact.JpsPackagingElementSerializer;
import org.jetbrains.jps.model.serialization.facet.JpsFacetConfigurationSerializer;
import org.jetbrains.jps.model.serialization.facet.JpsFacetSerializer;

public class JpsJpaModelSerializerExtension extends JpsModelSerializerExtension {
  
  @NotNull
  @Override
  public List<? extends JpsFacetConfigurationSerializer<?>> getFacetConfigurationSerializers() {
    return Collections.singletonList(new JpsJpaModuleExtensionSerializer());
  }

  @NotNull
  @Override
  public List<? extends JpsPackagingElementSerializer<?>> getPackagingElementSerializers() {
    return Arrays.asList(new JpsJpaDescriptorsPackagingElementSerializer());
  }

  private static class JpsJpaDescriptorsPackagingElementSerializer extends JpsPackagingElementSerializer<JpsJpaDescriptorsPackagingElementImpl> {
    private JpsJpaDescriptorsPackagingElementSerializer() {
      super("jpa-descriptors", JpsJpaDescriptorsPackagingElementImpl.class);
    }

    @Override
    public JpsJpaDescriptorsPackagingElementImpl load(Element element) {
      // If the attribute is missing, facetId is null and is passed on unchanged to
      // createModuleReference.
      String facetId = element.getAttributeValue("facet");
      return new JpsJpaDescriptorsPackagingElementImpl(JpsFacetSerializer.createModuleReference(facetId));
    }

    @Override
    public void save(JpsJpaDescriptorsPackagingElementImpl element, Element tag) {
      tag.setAttribute("facet", JpsFacetSerializer.getFacetId(element.getModuleReference(), "jpa", "JPA"));
    }
  }
}
