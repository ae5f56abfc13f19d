/*
 * Holds a module's AspectJ options: a weave-only flag and an ordered aspect path of library and
 * module entries.
 */
package com.intellij.lang.aspectj.build.config;

import com.intellij.util.xmlb.annotations.XCollection;

import java.util.ArrayList;
import java.util.List;

public class AjModuleSettings {

  public static final String FACET_ID = "AspectJ";
  public static final String FACET_NAME = "AspectJ";

  public boolean weaveOnly = false;

  /**
   * The element types let the serializer map each entry's tag back to its concrete entry class.
   */
  @XCollection(elementTypes = {AjPathEntries.AppLibraryEntry.class, AjPathEntries.ProjectLibraryEntry.class, AjPathEntries.ModuleEntry.class})
  public List<AjPathEntries.Entry> aspectPath = new ArrayList<AjPathEntries.Entry>();

}
