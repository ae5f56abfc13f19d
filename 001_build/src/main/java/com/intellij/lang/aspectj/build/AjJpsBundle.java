/*
 * Gives access to localized build messages from the messages.AjJpsBundle resource bundle through
 * one shared instance; message looks up a key and fills in the given params.
 */
package com.intellij.lang.aspectj.build;

import com.intellij.AbstractBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public class AjJpsBundle extends AbstractBundle {

  private static final String BUNDLE = "messages.AjJpsBundle";
  private static final AjJpsBundle INSTANCE = new AjJpsBundle();

  private AjJpsBundle() {
    super(BUNDLE);
  }

  public static String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, @NotNull Object... params) {
    return INSTANCE.getMessage(key, params);
  }
}
