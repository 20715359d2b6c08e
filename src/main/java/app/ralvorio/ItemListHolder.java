/*
 * Mutable holder for a raw list; items stays null until it is assigned.
 */
package app.ralvorio;

import java.util.ArrayList;

public final class ItemListHolder {
    public ArrayList items;
}
