/*
 * Implements the Java EE extension service. It attaches web extensions to modules and reads them
 * back, and it gets or creates the application servers table on the global model. It also creates
 * facet packaging elements and converts extension references to and from "module/type/name"
 * strings. getReferenceString and createReference are inverses: the middle segment is mapped to a
 * collection role by getExtensionRole, and back to an id by getRoleString, over the same three
 * ids.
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
   * These ids form the middle segment of reference strings, so getRoleString and getExtensionRole
   * must map exactly the same id–role pairs or strings will not round-trip.
   */
  private static final String WEB_EXTENSION_ID = "web";
  private static final String EJB_EXTENSION_ID = "ejb";
  private static final String APPLICATION_EXTENSION_ID = "javaeeApplication";

  @NotNull
  @Override
  public JpsWebModuleExtension addWebExtension(@NotNull JpsModule module, String name) {
    // getOrSetChild creates the collection the first time, so every later call appends to that
    // same collection instead of replacing it.
    JpsElementCollection<JpsWebModuleExtension> extensionElement = module.getContainer().getOrSetChild(JpsWebModuleExtensionImpl.COLLECTION_ROLE);
    return extensionElement.addChild(new JpsWebModuleExtensionImpl(name));
  }

  @Override
  public List<JpsWebModuleExtension> getWebExtensions(JpsModule module) {
    // Unlike addWebExtension this uses getChild, which does not create anything, so a module that
    // never had a web extension yields an empty list.
    JpsElementCollection<JpsWebModuleExtension> extensionElement = module.getContainer().getChild(JpsWebModuleExtensionImpl.COLLECTION_ROLE);
    if (extensionElement != null) {
      return extensionElement.getElements();
    }
    return Collections.emptyList();
  }

  @NotNull
  @Override
  public JpsApplicationServersTable getOrCreateApplicationServersTable(@NotNull JpsGlobal global) {
    // Creates and stores the table if it is absent; getApplicationServersTable below only looks it
    // up and may return null.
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
    // facetId has the form "<module name>/<extension type id>/<extension name>"
    int index = facetId.indexOf('/');
    // The first slash ends the module name and the last slash starts the extension name, so
    // neither may contain '/'. For example "shop/web/Web": index is 4 and lastIndex is 8, giving
    // module "shop", id "web" and name "Web". With fewer than two slashes the substring calls
    // throw.
    final int lastIndex = facetId.lastIndexOf('/');
    return new JpsJavaeeExtensionReferenceImpl(getExtensionRole(facetId.substring(index + 1, lastIndex)),
                                               facetId.substring(0, index),
                                               facetId.substring(lastIndex + 1));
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
    // Builds the same three-part string that createReference parses, so a reference turned into a
    // string and back keeps its role, module and name.
    return reference.getParentReference().getModuleName() + "/" + getRoleString(reference.getChildRole()) + "/" +
           reference.getExtensionName();
  }

  private static String getRoleString(final JpsElementCollectionRole<? extends JpsJavaeeModuleExtension> role) {
    if (role.equals(JpsWebModuleExtensionImpl.COLLECTION_ROLE)) { return WEB_EXTENSION_ID; }
    if (role.equals(JpsEjbModuleExtensionImpl.COLLECTION_ROLE)) { return EJB_EXTENSION_ID; }
    if (role.equals(JpsJavaeeAppModuleExtensionImpl.COLLECTION_ROLE)) { return APPLICATION_EXTENSION_ID; }
    // Roles other than the three known collection roles are rejected rather than written as an
    // unparseable id.
    throw new IllegalArgumentException(String.valueOf(role));
  }

  private static JpsElementCollectionRole<? extends JpsJavaeeModuleExtension> getExtensionRole(final String id) {
    if (id.equals(WEB_EXTENSION_ID)) return JpsWebModuleExtensionImpl.COLLECTION_ROLE;
    if (id.equals(EJB_EXTENSION_ID)) return JpsEjbModuleExtensionImpl.COLLECTION_ROLE;
    if (id.equals(APPLICATION_EXTENSION_ID)) return JpsJavaeeAppModuleExtensionImpl.COLLECTION_ROLE;
    // An id from a malformed or unknown reference string stops createReference here.
    throw new IllegalArgumentException("Unknown JavaEE module extension id:" + id);
  }

  @Override
  public JpsElementReference<JpsApplicationServersTable> createApplicationServersTableReference() {
    return new JpsApplicationServersTableReference();
  }
}
