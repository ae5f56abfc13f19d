/*
 * Registers the Java EE part of the project model's XML serialization. It maps one extra library
 * table level to the application servers table and back. It also supplies the serializers for the
 * web, EJB and application facet configurations, for two packaging element kinds, for six artifact
 * types and for one global settings file. The packaging element serializers keep only a facet
 * reference string in a facet attribute and rebuild elements through JpsJavaeeExtensionService.
 * Global application server libraries are read from a LibraryTable child but are not written back.
 */
package org.jetbrains.jps.javaee.model.impl;

import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.JpsApplicationServersTable;
import org.jetbrains.jps.javaee.model.JpsJavaeeExtensionReference;
import org.jetbrains.jps.javaee.model.JpsJavaeeExtensionService;
import org.jetbrains.jps.javaee.model.JpsJavaeeFacetClassesPackagingElement;
import org.jetbrains.jps.javaee.model.JpsJavaeeFacetResourcesPackagingElement;
import org.jetbrains.jps.javaee.model.app.EarArtifactType;
import org.jetbrains.jps.javaee.model.app.impl.JpsJavaeeAppModuleExtensionSerializer;
import org.jetbrains.jps.javaee.model.ejb.EjbArtifactType;
import org.jetbrains.jps.javaee.model.ejb.impl.JpsEjbModuleExtensionSerializer;
import org.jetbrains.jps.javaee.model.web.WebArtifactType;
import org.jetbrains.jps.javaee.model.web.impl.JpsWebModuleExtensionSerializer;
import org.jetbrains.jps.model.JpsCompositeElement;
import org.jetbrains.jps.model.JpsElementReference;
import org.jetbrains.jps.model.JpsGlobal;
import org.jetbrains.jps.model.serialization.JpsGlobalExtensionSerializer;
import org.jetbrains.jps.model.serialization.JpsModelSerializerExtension;
import org.jetbrains.jps.model.serialization.artifact.JpsArtifactDummyPropertiesSerializer;
import org.jetbrains.jps.model.serialization.artifact.JpsArtifactPropertiesSerializer;
import org.jetbrains.jps.model.serialization.artifact.JpsPackagingElementSerializer;
import org.jetbrains.jps.model.serialization.facet.JpsFacetConfigurationSerializer;
import org.jetbrains.jps.model.serialization.library.JpsLibraryTableSerializer;

public class JpsJavaeeModelSerializerExtension extends JpsModelSerializerExtension {
  /**
   * Level id that links saved library references to the application servers table.
   * createLibraryTableReference and getLibraryTableLevelId must use this same string so that a
   * level survives a save followed by a load.
   */
  private static final String APP_SERVER_LIBRARIES_LEVEL = "application_server_libraries";

  @Override
  public JpsElementReference<? extends JpsCompositeElement> createLibraryTableReference(String level) {
    // Any other level falls through to null; level must be non-null because equals is called on
    // it.
    if (level.equals(APP_SERVER_LIBRARIES_LEVEL)) {
      return JpsJavaeeExtensionService.getInstance().createApplicationServersTableReference();
    }
    return null;
  }

  @Override
  public String getLibraryTableLevelId(JpsElementReference<? extends JpsCompositeElement> reference) {
    // Inverse of createLibraryTableReference: only references to the application servers table map
    // back to the level string, and every other reference yields null.
    if (reference instanceof JpsApplicationServersTableReference) {
      return APP_SERVER_LIBRARIES_LEVEL;
    }
    return null;
  }

  @Override
  public List<? extends JpsFacetConfigurationSerializer<?>> getFacetConfigurationSerializers() {
    // One serializer for each facet kind: web, EJB and Java EE application.
    return Arrays.asList(new JpsWebModuleExtensionSerializer(), new JpsEjbModuleExtensionSerializer(), new JpsJavaeeAppModuleExtensionSerializer());
  }

  @NotNull
  @Override
  public List<? extends JpsGlobalExtensionSerializer> getGlobalExtensionSerializers() {
    return Arrays.asList(new ApplicationServersSerializer());
  }

  @Override
  public List<? extends JpsPackagingElementSerializer<?>> getPackagingElementSerializers() {
    return Arrays.asList(new JpsJavaeeFacetResourcesPackagingElementSerializer(), new JpsJavaeeFacetClassesPackagingElementSerializer());
  }

  @Override
  public List<? extends JpsArtifactPropertiesSerializer<?>> getArtifactTypePropertiesSerializers() {
    // Maps each saved id string to an artifact type, for the exploded and the archived form of
    // each kind, using dummy properties.
    return Arrays.asList(new JpsArtifactDummyPropertiesSerializer("exploded-war", WebArtifactType.EXPLODED),
                         new JpsArtifactDummyPropertiesSerializer("war", WebArtifactType.WAR),
                         new JpsArtifactDummyPropertiesSerializer("exploded-ejb", EjbArtifactType.EXPLODED),
                         new JpsArtifactDummyPropertiesSerializer("ejb-jar", EjbArtifactType.JAR),
                         new JpsArtifactDummyPropertiesSerializer("exploded-ear", EarArtifactType.EXPLODED),
                         new JpsArtifactDummyPropertiesSerializer("ear", EarArtifactType.EAR));
  }

  /**
   * Handles the javaee-facet-resources tag; the whole saved state of the element is its facet
   * reference string.
   */
  private static class JpsJavaeeFacetResourcesPackagingElementSerializer extends JpsPackagingElementSerializer<JpsJavaeeFacetResourcesPackagingElement> {
    private JpsJavaeeFacetResourcesPackagingElementSerializer() {
      super("javaee-facet-resources", JpsJavaeeFacetResourcesPackagingElement.class);
    }

    @Override
    public JpsJavaeeFacetResourcesPackagingElement load(Element element) {
      // The facet attribute written by save is turned back into a reference, and that reference
      // into a new resources element.
      String facetId = element.getAttributeValue("facet");
      return JpsJavaeeExtensionService.getInstance().createFacetResourcesPackagingElement(JpsJavaeeExtensionService.getInstance().createReference(facetId));
    }

    @Override
    public void save(JpsJavaeeFacetResourcesPackagingElement element, Element tag) {
      tag.setAttribute("facet", JpsJavaeeExtensionService.getInstance().getReferenceString(element.getExtensionReference()));
    }
  }

  /**
   * Same scheme as the resources serializer, but for the javaee-facet-classes tag, with the same
   * facet attribute.
   */
  private static class JpsJavaeeFacetClassesPackagingElementSerializer extends JpsPackagingElementSerializer<JpsJavaeeFacetClassesPackagingElement> {
    private JpsJavaeeFacetClassesPackagingElementSerializer() {
      super("javaee-facet-classes", JpsJavaeeFacetClassesPackagingElement.class);
    }

    @Override
    public JpsJavaeeFacetClassesPackagingElement load(Element element) {
      String facetId = element.getAttributeValue("facet");
      JpsJavaeeExtensionReference reference = JpsJavaeeExtensionService.getInstance().createReference(facetId);
      return JpsJavaeeExtensionService.getInstance().createFacetClassesPackagingElement(reference);
    }

    @Override
    public void save(JpsJavaeeFacetClassesPackagingElement element, Element tag) {
      tag.setAttribute("facet", JpsJavaeeExtensionService.getInstance().getReferenceString(element.getJavaeeExtensionReference()));
    }
  }

  private static class ApplicationServersSerializer extends JpsGlobalExtensionSerializer {
    private ApplicationServersSerializer() {
      // File name and component name that locate this component's XML among the global settings.
      super("javaeeAppServers.xml", "AppserversManager");
    }

    @Override
    public void loadExtension(@NotNull JpsGlobal global, @NotNull Element componentTag) {
      // Without a LibraryTable child nothing is loaded and no servers table is created; when the
      // child is present, its libraries go into the table's library collection.
      Element librariesTag = componentTag.getChild("LibraryTable");
      if (librariesTag != null) {
        JpsApplicationServersTable table = JpsJavaeeExtensionService.getInstance().getOrCreateApplicationServersTable(global);
        JpsLibraryTableSerializer.loadLibraries(librariesTag, table.getLibraryCollection());
      }
    }

    @Override
    public void saveExtension(@NotNull JpsGlobal global, @NotNull Element componentTag) {
    }
  }
}
