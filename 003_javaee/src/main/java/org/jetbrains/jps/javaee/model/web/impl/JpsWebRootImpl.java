/*
 * Mutable web root that pairs a URL with a relative path and is held in the web extension's root
 * collection. Each setter fires a change event only when the value really changes, comparing with
 * Comparing.equal so null values are handled. applyChanges copies a modified copy's values through
 * those setters, so only the fields that differ produce events.
 */
package org.jetbrains.jps.javaee.model.web.impl;

import com.intellij.openapi.util.Comparing;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.javaee.model.web.JpsWebRoot;
import org.jetbrains.jps.model.JpsElementChildRole;
import org.jetbrains.jps.model.ex.JpsElementBase;
import org.jetbrains.jps.model.ex.JpsElementChildRoleBase;
import org.jetbrains.jps.model.ex.JpsElementCollectionRole;

public class JpsWebRootImpl extends JpsElementBase<JpsWebRootImpl> implements JpsWebRoot {
  /**
   * Kept private; other code reaches web roots only through COLLECTION_ROLE.
   */
  private static final JpsElementChildRole<JpsWebRoot> ROLE = JpsElementChildRoleBase.create("web root");
  public static final JpsElementCollectionRole<JpsWebRoot> COLLECTION_ROLE = JpsElementCollectionRole.create(ROLE);
  private String myUrl;
  private String myRelativePath;

  public JpsWebRootImpl(String url, String relativePath) {
    myUrl = url;
    myRelativePath = relativePath;
  }

  /**
   * Copies both fields directly, so creating a copy fires no change event.
   */
  private JpsWebRootImpl(JpsWebRootImpl original) {
    myUrl = original.myUrl;
    myRelativePath = original.myRelativePath;
  }

  @NotNull
  @Override
  public JpsWebRootImpl createCopy() {
    return new JpsWebRootImpl(this);
  }

  @Override
  public void applyChanges(@NotNull JpsWebRootImpl modified) {
    // Goes through the setters rather than the fields so listeners hear about each real change.
    setUrl(modified.myUrl);
    setRelativePath(modified.myRelativePath);
  }

  @Override
  public String getUrl() {
    return myUrl;
  }

  @Override
  public void setUrl(String url) {
    if (!Comparing.equal(myUrl, url)) {
      myUrl = url;
      fireElementChanged();
    }
  }

  @Override
  public String getRelativePath() {
    return myRelativePath;
  }

  @Override
  public void setRelativePath(String relativePath) {
    if (!Comparing.equal(myRelativePath, relativePath)) {
      myRelativePath = relativePath;
      fireElementChanged();
    }
  }
}
