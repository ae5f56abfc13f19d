package com.intellij.rt.jasper2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a UTF-8 stream line by line; both sides of the Jasper validation protocol use it.
 */
public class LineReader {
  private final BufferedReader myReader;

  public LineReader(InputStream stream) {
    myReader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
  }

  /**
   * Returns the next line without its terminator, or null at the end of the stream or when
   * reading fails.
   */
  public String getNextLine() {
    try {
      return myReader.readLine();
    }
    catch (IOException e) {
      return null;
    }
  }
}
