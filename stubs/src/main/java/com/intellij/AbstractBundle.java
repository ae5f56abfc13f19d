// Stand-in for the host build process.
package com.intellij;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Messages of a properties bundle found by the subclass's class loader, formatted with MessageFormat.
 */
public abstract class AbstractBundle {
  private final String myPathToBundle;

  protected AbstractBundle(@NotNull String pathToBundle) {
    myPathToBundle = pathToBundle;
  }

  @NotNull
  public String getMessage(@NotNull String key, @NotNull Object... params) {
    ResourceBundle bundle = ResourceBundle.getBundle(myPathToBundle, Locale.getDefault(), getClass().getClassLoader());
    return MessageFormat.format(bundle.getString(key), params);
  }
}
