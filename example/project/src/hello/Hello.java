/*
 * Prints Hello to standard output, from the sample project's source folder.
 */
package hello;

public class Hello {
  public static void main(String[] args) {
    System.out.println("Hello");
  }
}
