package org.jetbrains.jps.javaee.model.web;

import org.jetbrains.jps.model.JpsElement;

/**
 * A web root directory (url) and the path it takes in the web application.
 */
public interface JpsWebRoot extends JpsElement {
  String getUrl();

  void setUrl(String url);

  String getRelativePath();

  void setRelativePath(String relativePath);
}
