// Stand-in for the host build process.
package com.intellij.util.xmlb;

import com.intellij.openapi.util.JDOMUtil;
import com.intellij.util.xmlb.annotations.Tag;
import com.intellij.util.xmlb.annotations.XCollection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;

/**
 * Reads a bean from its "option" children (name and value): public fields and set-methods of
 * boolean or String values, and XCollection lists, whose entries are the option's children tagged
 * by their classes' Tag. Unknown options and tags are skipped.
 */
public class XmlSerializer {
  @NotNull
  public static <T> T deserialize(@NotNull Element element, @NotNull Class<T> aClass) {
    try {
      T bean = aClass.getDeclaredConstructor().newInstance();
      for (Element option : JDOMUtil.getChildren(element, "option")) {
        String name = option.getAttributeValue("name");
        if (name == null || name.isEmpty()) continue;
        Field field = findField(aClass, name);
        if (field != null) {
          XCollection collection = field.getAnnotation(XCollection.class);
          field.set(bean, collection != null ? readList(option, collection.elementTypes()) : value(option, field.getType()));
          continue;
        }
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : aClass.getMethods()) {
          if (method.getName().equals(setterName) && method.getParameterCount() == 1) {
            method.invoke(bean, value(option, method.getParameterTypes()[0]));
          }
        }
      }
      return bean;
    }
    catch (ReflectiveOperationException e) {
      // IntelliJ's XmlSerializer throws XmlSerializationException here, not
      // IllegalArgumentException.
      throw new IllegalArgumentException("cannot read " + aClass.getName(), e);
    }
  }

  private static Field findField(Class<?> aClass, String name) {
    for (Field field : aClass.getFields()) {
      if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) return field;
    }
    return null;
  }

  private static Object value(Element option, Class<?> type) {
    String value = option.getAttributeValue("value");
    // Only boolean and String values are converted here, whereas IntelliJ's XmlSerializer also
    // reads numbers, enums and nested beans.
    return type == boolean.class || type == Boolean.class ? Boolean.valueOf(value) : value;
  }

  private static List<Object> readList(Element option, Class<?>[] elementTypes) {
    List<Object> result = new ArrayList<Object>();
    for (Object child : option.getChildren()) {
      for (Class<?> type : elementTypes) {
        Tag tag = type.getAnnotation(Tag.class);
        if (tag != null && tag.value().equals(((Element)child).getName())) result.add(deserialize((Element)child, type));
      }
    }
    return result;
  }
}
