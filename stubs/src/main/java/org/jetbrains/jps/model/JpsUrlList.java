// Stand-in for the host build process.
package org.jetbrains.jps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.ex.JpsElementBase;

public class JpsUrlList extends JpsElementBase<JpsUrlList> {
  private final List<String> myUrls = new ArrayList<String>();

  @NotNull
  public List<String> getUrls() {
    return Collections.unmodifiableList(myUrls);
  }

  public void addUrl(@NotNull String url) {
    // No change event follows, unlike JPS's list, which reports each added URL.
    myUrls.add(url);
  }

  @NotNull
  @Override
  public JpsUrlList createCopy() {
    JpsUrlList copy = new JpsUrlList();
    copy.myUrls.addAll(myUrls);
    return copy;
  }

  @Override
  public void applyChanges(@NotNull JpsUrlList modified) {
    myUrls.clear();
    myUrls.addAll(modified.myUrls);
  }
}
