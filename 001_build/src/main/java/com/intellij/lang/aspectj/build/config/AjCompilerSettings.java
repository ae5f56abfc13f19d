package com.intellij.lang.aspectj.build.config;

/**
 * The project's ajc settings: where the AspectJ compiler jar is.
 */
public class AjCompilerSettings {
  public String ajcPath;
}
