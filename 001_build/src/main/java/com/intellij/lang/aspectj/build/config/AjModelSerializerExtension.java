/*
 * Plugs the AspectJ configuration into the loading of the JPS model. The facet serializer reads
 * the AspectJ facet's XML into AjModuleSettings and attaches the result to the module as
 * AjJpsModuleSettings. The project serializer reads the AjcSettings component into
 * AjCompilerSettings and stores it on the project's container. Both go through XmlSerializer, so
 * option names in the XML follow the fields of the settings classes, such as ajcPath.
 */
package com.intellij.lang.aspectj.build.config;

import com.intellij.util.xmlb.XmlSerializer;

import java.util.Collections;
import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.JpsElement;
import org.jetbrains.jps.model.JpsElementReference;
import org.jetbrains.jps.model.JpsProject;
import org.jetbrains.jps.model.module.JpsModule;
import org.jetbrains.jps.model.serialization.JpsModelSerializerExtension;
import org.jetbrains.jps.model.serialization.JpsProjectExtensionSerializer;
import org.jetbrains.jps.model.serialization.facet.JpsFacetConfigurationSerializer;

/**
 * Loads the AspectJ facet into the module and the ajc settings component into the project.
 */
public class AjModelSerializerExtension extends JpsModelSerializerExtension {
  /**
   * The project serializer is matched to its component by this name.
   */
  public static final String COMPILER_COMPONENT = "AjcSettings";

  @NotNull
  @Override
  public List<? extends JpsFacetConfigurationSerializer<?>> getFacetConfigurationSerializers() {
    return Collections.singletonList(new JpsFacetConfigurationSerializer<AjJpsModuleSettings>(
      AjJpsModuleSettings.ROLE, AjModuleSettings.FACET_ID, AjModuleSettings.FACET_NAME) {
      @Override
      protected AjJpsModuleSettings loadExtension(@NotNull Element facetConfigurationElement, String name, JpsElement parent, JpsModule module) {
        AjModuleSettings settings = XmlSerializer.deserialize(facetConfigurationElement, AjModuleSettings.class);
        // entries make their references unattached: attach them to this model so they resolve
        for (AjPathEntries.Entry<?, ?> entry : settings.aspectPath) {
          JpsElementReference<?> reference = entry.getReference();
          // Entries without a reference are left as they are.
          if (reference != null) reference.asExternal(module.getProject().getModel());
        }
        return new AjJpsModuleSettings(settings);
      }

      @Override
      protected void saveExtension(AjJpsModuleSettings extension, Element facetConfigurationTag, JpsModule module) {
        // the build only reads the facet
      }
    });
  }

  @NotNull
  @Override
  public List<? extends JpsProjectExtensionSerializer> getProjectExtensionSerializers() {
    return Collections.singletonList(new JpsProjectExtensionSerializer(COMPILER_COMPONENT) {
      @Override
      public void loadExtension(@NotNull JpsProject project, @NotNull Element componentTag) {
        AjCompilerSettings settings = XmlSerializer.deserialize(componentTag, AjCompilerSettings.class);
        // AjJpsCompilerSettings.getSettings on the project later finds these settings under ROLE;
        // without this component the build aborts, saying that the compiler settings are not
        // initialized.
        project.getContainer().setChild(AjJpsCompilerSettings.ROLE, new AjJpsCompilerSettings(settings));
      }
    });
  }
}
