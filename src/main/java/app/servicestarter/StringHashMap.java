/*
 * A HashMap with String keys and values under its own type name, adding no behavior.
 */
package app.servicestarter;

import java.util.HashMap;

public final class StringHashMap extends HashMap<String, String> {

}
