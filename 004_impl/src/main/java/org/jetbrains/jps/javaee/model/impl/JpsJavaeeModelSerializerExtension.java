/*
 * Plugs Java EE support into the model's XML serialization. It maps the application-server library
 * table level to its reference and back, and supplies serializers for the web, EJB and application
 * facets. It also reads the global application-servers library table, and handles the two facet
 * packaging elements, which store only the extension reference string in a facet attribute. Six
 * artifact type ids are bound to exploded and archive variants of the web, EJB and enterprise
 * application artifact types. Load and save pairs must agree on tag and attribute names for stored
 * projects to round-trip.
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
   * Level id written for library tables that belong to the application servers; used in both
   * directions of the mapping below.
   */
  private static final String APP_SERVER_LIBRARIES_LEVEL = "application_server_libraries";

  @Override
  public JpsElementReference<? extends JpsCompositeElement> createLibraryTableReference(String libraryTableLevel) {
    // Any other level returns null, meaning this extension does not recognize it.
    if (libraryTableLevel.equals(APP_SERVER_LIBRARIES_LEVEL)) {
      return JpsJavaeeExtensionService.getInstance().createApplicationServersTableReference();
    }
    return null;
  }

  @Override
  public String getLibraryTableLevelId(JpsElementReference<? extends JpsCompositeElement> reference) {
    // Inverse of createLibraryTableReference: only the application servers table reference maps
    // back to the level id, so the two methods must change together.
    if (reference instanceof JpsApplicationServersTableReference) {
      return APP_SERVER_LIBRARIES_LEVEL;
    }
    return null;
  }

  @NotNull
  @Override
  public List<? extends JpsFacetConfigurationSerializer<?>> getFacetConfigurationSerializers() {
    // One serializer each for the web, EJB and enterprise application facet configurations.
    return Arrays.asList(new JpsWebModuleExtensionSerializer(), new JpsEjbModuleExtensionSerializer(), new JpsJavaeeAppModuleExtensionSerializer());
  }

  @NotNull
  public List<? extends JpsGlobalExtensionSerializer> getGlobalExtensionSerializers() {
    return Arrays.asList(new ApplicationServersSerializer());
  }

  @NotNull
  public List<? extends JpsPackagingElementSerializer<?>> getPackagingElementSerializers() {
    return Arrays.asList(new JpsJavaeeFacetResourcesPackagingElementSerializer(), new JpsJavaeeFacetClassesPackagingElementSerializer());
  }

  @NotNull
  @Override
  public List<? extends JpsArtifactPropertiesSerializer<?>> getArtifactTypePropertiesSerializers() {
    // Each artifact type id as it appears in stored XML is paired with its type; the dummy
    // serializer means these artifact types carry no stored properties.
    return Arrays.asList(new JpsArtifactDummyPropertiesSerializer("exploded-war", WebArtifactType.EXPLODED),
                         new JpsArtifactDummyPropertiesSerializer("war", WebArtifactType.WAR),
                         new JpsArtifactDummyPropertiesSerializer("exploded-ejb", EjbArtifactType.EXPLODED),
                         new JpsArtifactDummyPropertiesSerializer("ejb-jar", EjbArtifactType.JAR),
                         new JpsArtifactDummyPropertiesSerializer("exploded-ear", EarArtifactType.EXPLODED),
                         new JpsArtifactDummyPropertiesSerializer("ear", EarArtifactType.EAR));
  }

  private static class JpsJavaeeFacetResourcesPackagingElementSerializer extends JpsPackagingElementSerializer<JpsJavaeeFacetResourcesPackagingElement> {
    private JpsJavaeeFacetResourcesPackagingElementSerializer() {
      // Tag name identifying this element kind in artifact XML; load and save share it through the
      // base class.
      super("javaee-facet-resources", JpsJavaeeFacetResourcesPackagingElement.class);
    }

    @Override
    public JpsJavaeeFacetResourcesPackagingElement load(Element element) {
      // The facet attribute holds the extension reference in its string form, the same form save
      // writes with getReferenceString.
      String id = element.getAttributeValue("facet");
      return JpsJavaeeExtensionService.getInstance().createFacetResourcesPackagingElement(JpsJavaeeExtensionService.getInstance().createReference(id));
    }

    @Override
    public void save(JpsJavaeeFacetResourcesPackagingElement element, Element tag) {
      // Writes only the reference string; the substituted contents are recomputed from the
      // resolved extension rather than saved.
      tag.setAttribute("facet", JpsJavaeeExtensionService.getInstance().getReferenceString(element.getExtensionReference()));
    }
  }

  private static class JpsJavaeeFacetClassesPackagingElementSerializer extends JpsPackagingElementSerializer<JpsJavaeeFacetClassesPackagingElement> {
    private JpsJavaeeFacetClassesPackagingElementSerializer() {
      super("javaee-facet-classes", JpsJavaeeFacetClassesPackagingElement.class);
    }

    @Override
    public JpsJavaeeFacetClassesPackagingElement load(Element element) {
      // Mirrors the resources serializer: the facet attribute string is turned back into an
      // extension reference before the element is built.
      String id = element.getAttributeValue("facet");
      JpsJavaeeExtensionReference reference = JpsJavaeeExtensionService.getInstance().createReference(id);
      return JpsJavaeeExtensionService.getInstance().createFacetClassesPackagingElement(reference);
    }

    @Override
    public void save(JpsJavaeeFacetClassesPackagingElement element, Element tag) {
      tag.setAttribute("facet", JpsJavaeeExtensionService.getInstance().getReferenceString(element.getJavaeeExtensionReference()));
    }
  }

  private static class ApplicationServersSerializer extends JpsGlobalExtensionSerializer {
    private ApplicationServersSerializer() {
      // Binds this serializer to the javaeeAppServers.xml options file and the AppserversManager
      // component within it.
      super("javaeeAppServers.xml", "AppserversManager");
    }

    @Override
    public void loadExtension(@NotNull JpsGlobal global, @NotNull Element componentTag) {
      // A component without a LibraryTable child is skipped entirely, so no application servers
      // table is created for it.
      final Element libraryTableTag = componentTag.getChild("LibraryTable");
      if (libraryTableTag != null) {
        // Get-or-create means repeated loads add libraries to the same global table instead of
        // replacing it.
        final JpsApplicationServersTable table = JpsJavaeeExtensionService.getInstance().getOrCreateApplicationServersTable(global);
        JpsLibraryTableSerializer.loadLibraries(libraryTableTag, table.getLibraryCollection());
      }
    }

    @Override
    public void saveExtension(@NotNull JpsGlobal global, @NotNull Element componentTag) {
    }
  }
}
