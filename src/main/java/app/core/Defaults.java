/*
 * Holds one public, non-final int array, filled once when the class loads, which any caller can
 * read, edit or replace.
 */
package app.core;

public final class Defaults {
  public static int[] socialMediaToDisableSoon;

  public static final Defaults INSTANCE = new Defaults();

  static {
    socialMediaToDisableSoon = new int[] {44, 5, 3};
  }
}
