/*
 * A String ArrayList under its own type name, adding no members.
 */
package app.batteryinfo;

import java.util.ArrayList;

public final class StringList extends ArrayList<String> {
}
