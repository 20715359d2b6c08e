/*
 * Holds one static HashMap shared by every user of the class.
 */
package app.junk;

import java.util.HashMap;

public final class ResultCache {
  public static final HashMap map = new HashMap<>();
}
