// Stand-in for the host build process.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {
  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  /**
   * Compares by the first pair of strings, then by the second; null sorts first.
   */
  public static int comparePairs(String s1, String s2, String t1, String t2, boolean ignoreCase) {
    int result = compare(s1, s2, ignoreCase);
    return result != 0 ? result : compare(t1, t2, ignoreCase);
  }

  private static int compare(String a, String b, boolean ignoreCase) {
    if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
    return ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
  }

  /**
   * The non-empty parts of s between occurrences of separator.
   */
  public static List<String> split(String s, String separator) {
    List<String> result = new ArrayList<String>();
    int start = 0;
    while (start <= s.length()) {
      int end = s.indexOf(separator, start);
      if (end < 0) end = s.length();
      if (end > start) result.add(s.substring(start, end));
      start = end + separator.length();
    }
    return result;
  }

  public static String trimStart(String s, String prefix) {
    return s.startsWith(prefix) ? s.substring(prefix.length()) : s;
  }

  public static String unescapeXmlEntities(String text) {
    return text.replace("&lt;", "<").replace("&gt;", ">").replace("&apos;", "'").replace("&quot;", "\"").replace("&amp;", "&");
  }
}
