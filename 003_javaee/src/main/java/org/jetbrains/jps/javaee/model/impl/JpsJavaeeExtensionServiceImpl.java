/*
 * Implements the Java EE extension service on top of the JPS model. It adds web extensions to a
 * module's container as a collection child and keeps the application servers table on the global
 * container. It also turns facet references into "module/extensionId/name" strings and back.
 * getRoleString and getExtensionRole map the three extension ids to their collection roles in
 * opposite directions, so the same ids must appear in both for a round trip to work. The packaging
 * element factories only wrap the reference they are given.
 */
package org.jetbrains.jps.javaee.model.impl;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.javaee.model.JpsApplicationServersTable;
import org.jetbrains.jps.javaee.model.JpsJavaeeExtensionReference;
import org.jetbrains.jps.javaee.model.JpsJavaeeExtensionService;
import org.jetbrains.jps.javaee.model.JpsJavaeeFacetClassesPackagingElement;
import org.jetbrains.jps.javaee.model.JpsJavaeeFacetResourcesPackagingElement;
import org.jetbrains.jps.javaee.model.JpsJavaeeModuleExtension;
import org.jetbrains.jps.javaee.model.app.impl.JpsJavaeeAppModuleExtensionImpl;
import org.jetbrains.jps.javaee.model.ejb.impl.JpsEjbModuleExtensionImpl;
import org.jetbrains.jps.javaee.model.web.JpsWebModuleExtension;
import org.jetbrains.jps.javaee.model.web.impl.JpsWebModuleExtensionImpl;
import org.jetbrains.jps.model.JpsElementCollection;
import org.jetbrains.jps.model.JpsElementReference;
import org.jetbrains.jps.model.JpsGlobal;
import org.jetbrains.jps.model.ex.JpsElementCollectionRole;
import org.jetbrains.jps.model.module.JpsModule;

public class JpsJavaeeExtensionServiceImpl extends JpsJavaeeExtensionService {
  /**
   * These ids appear inside reference strings, so changing one breaks parsing of strings written
   * with the old id.
   */
  private static final String WEB_EXTENSION_ID = "web";
  private static final String EJB_EXTENSION_ID = "ejb";
  private static final String APPLICATION_EXTENSION_ID = "javaeeApplication";

  @NotNull
  @Override
  public JpsWebModuleExtension addWebExtension(@NotNull JpsModule module, String name) {
    // getOrSetChild lets the first web extension create the collection and later ones reuse it.
    JpsElementCollection<JpsWebModuleExtension> collection = module.getContainer().getOrSetChild(JpsWebModuleExtensionImpl.COLLECTION_ROLE);
    return collection.addChild(new JpsWebModuleExtensionImpl(name));
  }

  @Override
  public List<JpsWebModuleExtension> getWebExtensions(JpsModule module) {
    // getChild never creates the collection, so a module with no web extensions yields an empty
    // list.
    final JpsElementCollection<JpsWebModuleExtension> collection = module.getContainer().getChild(JpsWebModuleExtensionImpl.COLLECTION_ROLE);
    return collection != null ? collection.getElements() : Collections.<JpsWebModuleExtension>emptyList();
  }

  @NotNull
  @Override
  public JpsApplicationServersTable getOrCreateApplicationServersTable(@NotNull JpsGlobal global) {
    // Creates the table through its role when it is absent, whereas getApplicationServersTable
    // below only reads it and may return null.
    return global.getContainer().getOrSetChild(JpsApplicationServersTableImpl.ROLE);
  }

  @Nullable
  @Override
  public JpsApplicationServersTable getApplicationServersTable(@NotNull JpsGlobal global) {
    return global.getContainer().getChild(JpsApplicationServersTableImpl.ROLE);
  }

  @NotNull
  @Override
  public JpsJavaeeExtensionReference createReference(@NotNull String facetId) {
    // Splits on the first and last slash: "app/web/Web" gives i=3 and j=7, producing module "app",
    // id "web" and name "Web". A string with a single slash makes substring(i+1, j) throw, and one
    // with no slash makes substring(0, -1) throw.
    final int i = facetId.indexOf('/');
    final int j = facetId.lastIndexOf('/');
    String moduleName = facetId.substring(0, i);
    String extensionId = facetId.substring(i + 1, j);
    String extensionName = facetId.substring(j + 1);
    return new JpsJavaeeExtensionReferenceImpl(getExtensionRole(extensionId), moduleName, extensionName);
  }

  @NotNull
  @Override
  public JpsJavaeeFacetResourcesPackagingElement createFacetResourcesPackagingElement(@NotNull JpsJavaeeExtensionReference reference) {
    return new JpsJavaeeFacetResourcesPackagingElementImpl(reference);
  }

  @NotNull
  @Override
  public JpsJavaeeFacetClassesPackagingElement createFacetClassesPackagingElement(@NotNull JpsJavaeeExtensionReference reference) {
    return new JpsJavaeeFacetClassesPackagingElementImpl(reference);
  }

  @NotNull
  @Override
  public String getReferenceString(@NotNull JpsJavaeeExtensionReference reference) {
    // Produces the inverse of createReference's format. The cast assumes the child role is one of
    // the three extension collection roles; any other role makes getRoleString throw
    // IllegalArgumentException.
    return reference.getParentReference().getModuleName() + "/" + getRoleString((JpsElementCollectionRole<? extends JpsJavaeeModuleExtension>)reference.getChildRole()) + "/" +
           reference.getExtensionName();
  }

  /**
   * Compares with equals against each known collection role in turn and throws for any role it
   * does not recognise.
   */
  private static String getRoleString(JpsElementCollectionRole<? extends JpsJavaeeModuleExtension> role) {
    if (role.equals(JpsWebModuleExtensionImpl.COLLECTION_ROLE)) return WEB_EXTENSION_ID;
    if (role.equals(JpsEjbModuleExtensionImpl.COLLECTION_ROLE)) return EJB_EXTENSION_ID;
    if (role.equals(JpsJavaeeAppModuleExtensionImpl.COLLECTION_ROLE)) return APPLICATION_EXTENSION_ID;
    throw new IllegalArgumentException(String.valueOf(role));
  }

  /**
   * Returns null for an unrecognised id instead of throwing, so createReference passes a null role
   * on to the reference.
   */
  private static JpsElementCollectionRole<? extends JpsJavaeeModuleExtension> getExtensionRole(String id) {
    if (id.equals(WEB_EXTENSION_ID)) return JpsWebModuleExtensionImpl.COLLECTION_ROLE;
    if (id.equals(EJB_EXTENSION_ID)) return JpsEjbModuleExtensionImpl.COLLECTION_ROLE;
    if (id.equals(APPLICATION_EXTENSION_ID)) return JpsJavaeeAppModuleExtensionImpl.COLLECTION_ROLE;
    return null;
  }

  @Override
  public JpsElementReference<JpsApplicationServersTable> createApplicationServersTableReference() {
    // Each call returns a new stateless reference; the table is looked up only when the reference
    // is resolved against a model.
    return new JpsApplicationServersTableReference();
  }
}
