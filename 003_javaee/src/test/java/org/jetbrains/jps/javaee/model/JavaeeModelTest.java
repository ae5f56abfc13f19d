/*
 * Checks that the Java EE serializer extensions load XML into the model and write it back. Each
 * serializer is found by its type id among all registered extensions. Each instance owns a fresh
 * model with one Java module named "m", and JUnit creates a new instance for each test, so tests
 * share no model state. Tests in other modules create an instance to reuse that model and call the
 * static helpers. Facet XML is loaded straight into myModule, while packaging elements are loaded
 * into an artifact layout so their facet references resolve. A facet must therefore be loaded
 * before any element that refers to it.
 */
package org.jetbrains.jps.javaee.model;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jetbrains.jps.javaee.model.app.EarArtifactType;
import org.jetbrains.jps.javaee.model.ejb.EjbArtifactType;
import org.jetbrains.jps.javaee.model.ejb.JpsEjbModuleExtension;
import org.jetbrains.jps.javaee.model.ejb.impl.JpsEjbModuleExtensionImpl;
import org.jetbrains.jps.javaee.model.web.JpsWebModuleExtension;
import org.jetbrains.jps.javaee.model.web.WebArtifactType;
import org.jetbrains.jps.model.JpsCompositeElement;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.JpsElementFactory;
import org.jetbrains.jps.model.JpsElementReference;
import org.jetbrains.jps.model.JpsModel;
import org.jetbrains.jps.model.artifact.JpsArtifactService;
import org.jetbrains.jps.model.artifact.JpsArtifactType;
import org.jetbrains.jps.model.artifact.elements.*;
import org.jetbrains.jps.model.java.JavaSourceRootType;
import org.jetbrains.jps.model.java.JpsJavaModuleType;
import org.jetbrains.jps.model.library.JpsLibrary;
import org.jetbrains.jps.model.library.JpsOrderRootType;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.model.serialization.JpsGlobalExtensionSerializer;
import org.jetbrains.jps.model.serialization.JpsModelSerializerExtension;
import org.jetbrains.jps.model.serialization.artifact.JpsArtifactPropertiesSerializer;
import org.jetbrains.jps.model.serialization.artifact.JpsPackagingElementSerializer;
import org.jetbrains.jps.model.serialization.facet.FacetState;
import org.jetbrains.jps.model.serialization.facet.JpsFacetConfigurationSerializer;
import org.jetbrains.jps.service.JpsServiceManager;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Loads and saves through the registered serializer extensions, as the host does.
 */
public class JavaeeModelTest {
  /**
   * Per-instance model, so every test and every helper-using test class starts from an empty
   * project.
   */
  public final JpsModel myModel = JpsElementFactory.getInstance().createModel();
  /**
   * The module name "m" is the first segment of the reference strings used below, such as
   * "m/web/Web".
   */
  public final JpsModule myModule = myModel.getProject().addModule("m", JpsJavaModuleType.INSTANCE);

  /**
   * Concatenates one part of every registered serializer extension, in the order the service
   * manager yields them, keeping duplicates. For example,
   * all(JpsModelSerializerExtension::getFacetConfigurationSerializers) yields every facet
   * serializer of every extension.
   */
  public static <T> List<T> all(Function<JpsModelSerializerExtension, List<? extends T>> part) {
    List<T> result = new ArrayList<>();
    JpsServiceManager.getInstance().getExtensions(JpsModelSerializerExtension.class).forEach(e -> result.addAll(part.apply(e)));
    return result;
  }

  /**
   * Parses the text and returns its root element. The test strings use single-quoted attributes,
   * which XML allows, and malformed text makes the build call throw.
   */
  public static Element xml(String text) throws Exception {
    return new SAXBuilder().build(new StringReader(text)).getRootElement();
  }

  /**
   * Returns the first facet serializer whose type id equals typeId. If none is registered,
   * findFirst().get() throws NoSuchElementException.
   */
  public static JpsFacetConfigurationSerializer<?> facetSerializer(String typeId) {
    return all(JpsModelSerializerExtension::getFacetConfigurationSerializers).stream().filter(s -> s.getFacetTypeId().equals(typeId)).findFirst().get();
  }

  @SuppressWarnings("unchecked")
  public static <E extends JpsPackagingElement> JpsPackagingElementSerializer<E> elementSerializer(String typeId) {
    // The cast is unchecked, so a caller that picks the wrong E only fails with a
    // ClassCastException where the element is later used.
    return (JpsPackagingElementSerializer<E>)all(JpsModelSerializerExtension::getPackagingElementSerializers).stream().filter(s -> s.getTypeId().equals(typeId)).findFirst().get();
  }

  /**
   * Loads the element into the layout of an artifact of the project, where its references resolve.
   */
  public <E extends JpsPackagingElement> E loadElement(String text) throws Exception {
    // The "id" attribute of this tag selects the serializer below.
    Element tag = xml(text);
    JpsArtifactRootElement root = JpsPackagingElementFactory.getInstance().createArtifactRoot();
    // Each call adds another artifact named "a" whose layout is this root. The element is attached
    // under it so its references resolve within myModel's project.
    JpsArtifactService.getInstance().addArtifact(myModel.getProject(), "a", root, WebArtifactType.EXPLODED);
    // The loaded element is returned as the value of addChild, typed as E.
    return root.addChild(JavaeeModelTest.<E>elementSerializer(tag.getAttributeValue("id")).load(tag));
  }

  /**
   * Renders the first facet state the serializer saves for the module as "name:xml", for example
   * "Web:<configuration>...". Only the first state counts, and a module with no facet of that type
   * makes states.get(0) throw IndexOutOfBoundsException.
   */
  public static String save(JpsFacetConfigurationSerializer<?> serializer, JpsModule module) {
    List<FacetState> states = new ArrayList<>();
    serializer.saveExtension(module, states);
    FacetState state = states.get(0);
    // XMLOutputter's default format writes double-quoted attributes and "<tag ... />" with a
    // space, which the expected strings in the tests match.
    return state.getName() + ":" + new org.jdom.output.XMLOutputter().outputString(state.getConfiguration());
  }

  /**
   * Loads a web facet named "Web" with two descriptors, weblogic.xml listed first, and two web
   * roots: /p/web at "/" and /p/res at "static".
   */
  private JpsWebModuleExtension loadWebFacet() throws Exception {
    facetSerializer("web").loadExtension(xml(
      "<configuration><descriptors>" +
      "<deploymentDescriptor name='weblogic.xml' url='file:///p/web/WEB-INF/weblogic.xml'/>" +
      "<deploymentDescriptor name='web.xml' url='file:///p/web/WEB-INF/web.xml'/></descriptors>" +
      "<webroots><root url='file:///p/web' relative='/'/><root url='file:///p/res' relative='static'/></webroots></configuration>"),
                                         "Web", myModule, (JpsElement)null);
    // Returns the module's first web extension, which is the one just loaded only while the module
    // had none before.
    return JpsJavaeeExtensionService.getInstance().getWebExtensions(myModule).get(0);
  }

  @Test
  public void webFacetLoadsAndSaves() throws Exception {
    // Two roots are added; the assertion below expects only the production root, not the test
    // root, in the web facet's source roots.
    myModule.addSourceRoot("file:///p/src", JavaSourceRootType.SOURCE);
    myModule.addSourceRoot("file:///p/test", JavaSourceRootType.TEST_SOURCE);
    JpsWebModuleExtension web = loadWebFacet();
    // Roots keep their XML order, so index 1 is the /p/res root mapped to "static".
    assertEquals(2, web.getWebRoots().size());
    assertEquals("static", web.getWebRoots().get(1).getRelativePath());
    assertEquals(List.of("file:///p/src"), web.getSourceRootsList().getUrls());
    // Both descriptors, web.xml and weblogic.xml, are expected under WEB-INF.
    for (JpsConfigFile file : web.getConfigFiles()) {
      assertEquals("WEB-INF", file.getMetaData().getRelativeOutputPath());
    }
    String saved = save(facetSerializer("web"), myModule);
    // The saved XML starts with web.xml although the input listed weblogic.xml first, so saving
    // changes the descriptor order.
    assertTrue(saved, saved.startsWith("Web:<configuration><descriptors><deploymentDescriptor name=\"web.xml\""));
    assertTrue(saved, saved.contains("\"weblogic.xml\"") && saved.contains("<root url=\"file:///p/res\" relative=\"static\" />"));
    // Source roots come from the module and are expected not to be written into the facet
    // configuration.
    assertFalse(saved, saved.contains("sourceRoots"));
  }

  @Test
  public void ejbAppAndUnknownDescriptors() throws Exception {
    // The ejb facet gets ejb-jar.xml plus two descriptor names with no metadata registered here:
    // my-web-thing.xml and other.xml.
    facetSerializer("ejb").loadExtension(xml(
      "<configuration><descriptors><deploymentDescriptor name='ejb-jar.xml' url='file:///e/ejb-jar.xml'/>" +
      "<deploymentDescriptor name='my-web-thing.xml' url='file:///e/a.xml'/><deploymentDescriptor name='other.xml' url='file:///e/b.xml'/>" +
      "</descriptors><ejbRoots><root url='file:///e/src'/></ejbRoots></configuration>"), "Ejb", myModule, (JpsElement)null);
    // No service getter is used for EJB extensions here, so the extension is read from the module
    // container through its collection role.
    JpsEjbModuleExtension ejb = myModule.getContainer().getChild(JpsEjbModuleExtensionImpl.COLLECTION_ROLE).getElements().get(0);
    assertEquals(List.of("file:///e/src"), ejb.getSourceRootsList().getUrls());
    Map<String, String> paths = new HashMap<>();
    ejb.getConfigFiles().forEach(f -> paths.put(f.getMetaData().getFixedFileName(), f.getMetaData().getRelativeOutputPath()));
    // Maps each fixed file name to its output folder. Only my-web-thing.xml is expected under
    // WEB-INF; ejb-jar.xml and other.xml are expected under META-INF.
    assertEquals(Map.of("ejb-jar.xml", "META-INF", "my-web-thing.xml", "WEB-INF", "other.xml", "META-INF"), paths);
    // A descriptor name without registered metadata is written back under its own file name and
    // URL.
    assertTrue(save(facetSerializer("ejb"), myModule).contains("<deploymentDescriptor name=\"other.xml\" url=\"file:///e/b.xml\" />"));

    JpsFacetConfigurationSerializer<?> app = facetSerializer("javaeeApplication");
    app.loadExtension(xml("<configuration><descriptors><deploymentDescriptor name='application.xml' url='file:///a/application.xml'/>" +
                          "</descriptors></configuration>"), "App", myModule, (JpsElement)null);
    // The application facet must round-trip to exactly its input, apart from the quote style.
    assertEquals("App:<configuration><descriptors><deploymentDescriptor name=\"application.xml\" url=\"file:///a/application.xml\" />" +
                 "</descriptors></configuration>", save(app, myModule));
  }

  @Test
  public void extensionReferences() {
    JpsJavaeeExtensionService service = JpsJavaeeExtensionService.getInstance();
    // Adds a web extension named "Web" directly, without any XML.
    JpsWebModuleExtension web = service.addWebExtension(myModule, "Web");
    assertEquals(List.of(web), service.getWebExtensions(myModule));
    // Reference strings have the form module/facet type/facet name.
    JpsJavaeeExtensionReference reference = service.createReference("m/web/Web");
    // The returned value is unused. The next assertion only holds if this call binds this same
    // reference object to myModel.
    reference.asExternal(myModel);
    assertSame(web, reference.resolve());
    assertEquals("m/web/Web", service.getReferenceString(reference));
    // An unknown facet type ("unknown") or an unknown module ("n") each resolve to null rather
    // than throwing.
    assertNull(service.createReference("m/unknown/Web").asExternal(myModel).resolve());
    assertNull(service.createReference("n/web/Web").asExternal(myModel).resolve());
  }

  @Test
  public void facetResourcesElementExpandsAndSaves() throws Exception {
    // The web facet must exist first, because the element below refers to it as "m/web/Web".
    loadWebFacet();
    JpsJavaeeFacetResourcesPackagingElement element = loadElement("<element id='javaee-facet-resources' facet='m/web/Web'/>");
    List<JpsPackagingElement> substitution = element.getSubstitution();
    // Four elements are expected. Index 0 copies the "/" root /p/web directly, index 1 wraps
    // /p/res in a directory named "static", and index 2 is WEB-INF; index 3 is not checked here.
    assertEquals(4, substitution.size());
    assertEquals("/p/web", ((JpsDirectoryCopyPackagingElement)substitution.get(0)).getDirectoryPath());
    JpsDirectoryPackagingElement staticDir = (JpsDirectoryPackagingElement)substitution.get(1);
    assertEquals("static", staticDir.getDirectoryName());
    assertEquals("/p/res", ((JpsDirectoryCopyPackagingElement)staticDir.getChildren().get(0)).getDirectoryPath());
    JpsDirectoryPackagingElement webInf = (JpsDirectoryPackagingElement)substitution.get(2);
    assertEquals("WEB-INF", webInf.getDirectoryName());
    // WEB-INF's first child is weblogic.xml, the first descriptor in the facet XML, and it keeps
    // its own name as output name.
    JpsFileCopyPackagingElement copy = (JpsFileCopyPackagingElement)webInf.getChildren().get(0);
    assertEquals("/p/web/WEB-INF/weblogic.xml", copy.getFilePath());
    assertEquals("weblogic.xml", copy.getRenamedOutputFileName());
    Element tag = new Element("element");
    // Saving the element writes the facet reference back as the same string it was loaded from.
    elementSerializer("javaee-facet-resources").save(element, tag);
    assertEquals("m/web/Web", tag.getAttributeValue("facet"));
  }

  @Test
  public void artifactTypesLoadById() {
    Map<String, JpsArtifactType<?>> types = new HashMap<>();
    // Keys are type ids. If two serializers shared an id, the later one would replace the earlier
    // in the map.
    for (JpsArtifactPropertiesSerializer<?> serializer : all(JpsModelSerializerExtension::getArtifactTypePropertiesSerializers)) {
      types.put(serializer.getTypeId(), serializer.getType());
    }
    // Exactly these six ids are expected across all extensions: an exploded and an archive type
    // each for web, EJB and EAR.
    assertEquals(Map.of("exploded-war", WebArtifactType.EXPLODED, "war", WebArtifactType.WAR, "exploded-ejb", EjbArtifactType.EXPLODED,
                        "ejb-jar", EjbArtifactType.JAR, "exploded-ear", EarArtifactType.EXPLODED, "ear", EarArtifactType.EAR), types);
  }

  @Test
  public void applicationServerLibraries() throws Exception {
    // Picks the global serializer for the "AppserversManager" component; get() throws if no
    // extension has one.
    JpsGlobalExtensionSerializer serializer = all(JpsModelSerializerExtension::getGlobalExtensionSerializers).stream()
      .filter(s -> s.getComponentName().equals("AppserversManager")).findFirst().get();
    // Loads two libraries: "Tomcat" with one class root, and "WebLogic" with no roots.
    serializer.loadExtension(myModel.getGlobal(), xml(
      "<component name='AppserversManager'><LibraryTable><library name='Tomcat'><CLASSES><root url='jar:///t/servlet.jar!/'/></CLASSES></library>" +
      "<library name='WebLogic'/></LibraryTable></component>"));
    JpsElementReference<? extends JpsCompositeElement> table = null;
    // Keeps the first non-null reference any extension returns for the table name
    // "application_server_libraries". Once one extension has answered, later extensions are no
    // longer asked.
    for (JpsModelSerializerExtension extension : JpsServiceManager.getInstance().getExtensions(JpsModelSerializerExtension.class)) {
      if (table == null) table = extension.createLibraryTableReference("application_server_libraries");
    }
    // Resolves the library named "Tomcat" inside that table through myModel.
    JpsLibrary library = JpsElementFactory.getInstance().createLibraryReference("Tomcat", table).asExternal(myModel).resolve();
    // The CLASSES root of the XML is expected to be the COMPILED root.
    assertEquals("jar:///t/servlet.jar!/", library.getRoots(JpsOrderRootType.COMPILED).get(0).getUrl());
    // Both libraries are counted, including the empty "WebLogic" one.
    assertEquals(2, JpsJavaeeExtensionService.getInstance().getApplicationServersTable(myModel.getGlobal()).getLibraryCollection().getLibraries().size());
  }
}
