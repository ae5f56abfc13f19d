/*
 * Reads and writes Java EE facet configurations for a module. Each loaded extension is added to a
 * per-module collection kept under the collection role. Saving turns each extension in that
 * collection back into a facet state whose "configuration" element the subclass fills. Static
 * helpers load and save the "descriptors" list of deployment descriptor files. They map each
 * file's metadata to and from a string id by scanning the registered metadata providers, and the
 * first match in the order the service manager returns them wins.
 */
package org.jetbrains.jps.javaee.model.impl;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.javaee.model.JpsConfigFile;
import org.jetbrains.jps.javaee.model.JpsConfigFileCollectionElement;
import org.jetbrains.jps.javaee.model.JpsConfigFileMetaData;
import org.jetbrains.jps.javaee.model.JpsConfigFileMetaDataProvider;
import org.jetbrains.jps.javaee.model.JpsJavaeeModuleExtension;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.JpsElementChildRole;
import org.jetbrains.jps.model.JpsElementCollection;
import org.jetbrains.jps.model.ex.JpsElementCollectionRole;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.model.serialization.facet.FacetState;
import org.jetbrains.jps.model.serialization.facet.JpsFacetConfigurationSerializer;
import org.jetbrains.jps.service.JpsServiceManager;

public abstract class JpsJavaeeModuleExtensionSerializerBase<T extends JpsJavaeeModuleExtension> extends JpsFacetConfigurationSerializer<T>{
  private static final Logger LOG = Logger.getInstance("#org.jetbrains.jps.javaee.model.impl.JpsJavaeeModuleExtensionLoaderBase");
  private static final String DESCRIPTORS_TAG = "descriptors";
  private static final String DESCRIPTOR_TAG = "deploymentDescriptor";
  private static final String URL_ATTRIBUTE = "url";
  private static final String ID_ATTRIBUTE = "name";
  /**
   * Role under which the module container keeps every extension of this type; it is set once by
   * the constructor and used by loading, saving and hasExtension.
   */
  private JpsElementCollectionRole<T> myCollectionRole;

  protected JpsJavaeeModuleExtensionSerializerBase(JpsElementChildRole<T> extensionRole, JpsElementCollectionRole<T> collectionRole, String typeId) {
    super(extensionRole, typeId, null);
    myCollectionRole = collectionRole;
  }

  @Override
  public T loadExtension(Element configurationElement, String facetName, JpsModule module, JpsElement parentFacet) {
    // Delegates to the subclass's four-argument overload, whose parameters put parentFacet before
    // module. The result is then added to the module's collection, and getOrSetChild creates that
    // collection on first use.
    T extension = loadExtension(configurationElement, facetName, parentFacet, module);
    return module.getContainer().getOrSetChild(myCollectionRole).addChild(extension);
  }

  public boolean hasExtension(JpsModule module) {
    final JpsElementCollection<T> javaeeExtensions = module.getContainer().getChild(myCollectionRole);
    // False both when no extension was ever loaded, so the collection does not exist, and when the
    // collection exists but is empty.
    return javaeeExtensions != null && !javaeeExtensions.getElements().isEmpty();
  }

  /**
   * Appends one FacetState per extension to the caller's list, in collection order. It appends
   * nothing when the module has no collection, and it never clears or reads the existing entries.
   */
  public void saveExtension(JpsModule module, @NotNull List<FacetState> facets) {
    JpsElementCollection<T> javaeeExtensions = module.getContainer().getChild(myCollectionRole);
    if (javaeeExtensions != null) {
      for (T extension : javaeeExtensions.getElements()) {
        FacetState state = new FacetState();
        state.setFacetType(getFacetTypeId());
        state.setName(extension.getName());
        Element configuration = new Element("configuration");
        // The subclass writes its own settings into the fresh element before it is attached to the
        // state.
        saveExtension(extension, configuration, module);
        state.setConfiguration(configuration);
        facets.add(state);
      }
    }
  }

  protected static void loadJavaeeConfigFiles(JpsConfigFileCollectionElement extension, Element facetConfigurationElement) {
    Element descriptorsElement = facetConfigurationElement.getChild(DESCRIPTORS_TAG);
    // When the facet has no descriptors tag, getChild yields null, which loadConfigFiles accepts
    // through its @Nullable parameter.
    loadConfigFiles(extension, descriptorsElement);
  }

  protected static void saveJavaeeConfigFiles(JpsConfigFileCollectionElement extension, Element facetConfigurationElement) {
    Element descriptorsElement = new Element(DESCRIPTORS_TAG);
    saveConfigFiles(extension, descriptorsElement);
    // The descriptors tag is written only if at least one file was written, so a facet without
    // files gets no empty element.
    if (descriptorsElement.getContentSize() > 0) {
      facetConfigurationElement.addContent(descriptorsElement);
    }
  }

  public static void saveConfigFiles(JpsConfigFileCollectionElement extension, Element descriptorsElement) {
    List<Pair<String, JpsConfigFile>> list = new ArrayList<Pair<String, JpsConfigFile>>();
    for (JpsConfigFile file : extension.getConfigFiles()) {
      // Files whose metadata no provider registers are saved under their file name, the id they
      // were loaded with.
      String id = getMetaDataId(file.getMetaData());
      if (id == null) id = file.getMetaData().getFixedFileName();
      // A file whose metadata has neither a provider id nor a fixed file name is left out of the
      // saved list.
      if (id != null) {
        list.add(Pair.create(id, file));
      }
    }
    // Sorting by id and then by URL makes the output order independent of the collection's order.
    // For example, two files with id "a" and URLs "u2" and "u1" are written "u1" first.
    Collections.sort(list, new Comparator<Pair<String, JpsConfigFile>>() {
      @Override
      public int compare(Pair<String, JpsConfigFile> p1, Pair<String, JpsConfigFile> p2) {
        return StringUtil.comparePairs(p1.getFirst(), p2.getFirst(), p1.getSecond().getUrl(), p2.getSecond().getUrl(), false);
      }
    });
    for (Pair<String, JpsConfigFile> idAndFile : list) {
      Element element = new Element(DESCRIPTOR_TAG);
      element.setAttribute(ID_ATTRIBUTE, idAndFile.getFirst());
      element.setAttribute(URL_ATTRIBUTE, idAndFile.getSecond().getUrl());
      descriptorsElement.addContent(element);
    }
  }

  public static void loadConfigFiles(JpsConfigFileCollectionElement extension, @Nullable Element descriptorsElement) {
    for (Element element : JDOMUtil.getChildren(descriptorsElement, DESCRIPTOR_TAG)) {
      String url = element.getAttributeValue(URL_ATTRIBUTE);
      String id = element.getAttributeValue(ID_ATTRIBUTE);
      // The id is matched against every provider's metadata list. On no match, a metadata object
      // is built from the id alone.
      JpsConfigFileMetaData metaData = getMetaData(id);
      if (metaData == null) {
        // The output folder is guessed from the id: for example, "web.xml" gives WEB-INF and
        // "ejb-jar.xml" gives META-INF.
        String relativeOutputPath = id.contains("web") ? "WEB-INF" : "META-INF";
        metaData = new JpsConfigFileMetaDataImpl(relativeOutputPath, id);
        LOG.info("Unknown config file id: " + id + ", relative output path is set to " + relativeOutputPath);
      }

      extension.addConfigFile(metaData, url);
    }
  }

  @Nullable
  private static JpsConfigFileMetaData getMetaData(String id) {
    // Linear scan of all providers and all their entries per call. It returns the metadata of the
    // first entry whose id equals the argument, or null if none does.
    for (JpsConfigFileMetaDataProvider provider : JpsServiceManager.getInstance().getExtensions(JpsConfigFileMetaDataProvider.class)) {
      for (Pair<String, JpsConfigFileMetaData> idAndMetaData : provider.getMetaDataList()) {
        if (idAndMetaData.getFirst().equals(id)) return idAndMetaData.getSecond();
      }
    }
    return null;
  }

  @Nullable
  private static String getMetaDataId(JpsConfigFileMetaData metaData) {
    for (JpsConfigFileMetaDataProvider provider : JpsServiceManager.getInstance().getExtensions(JpsConfigFileMetaDataProvider.class)) {
      for (Pair<String, JpsConfigFileMetaData> idAndMetaData : provider.getMetaDataList()) {
        // Reverse of getMetaData: it matches by metadata equality and returns the first id found,
        // or null.
        if (idAndMetaData.getSecond().equals(metaData)) return idAndMetaData.getFirst();
      }
    }
    return null;
  }
}
