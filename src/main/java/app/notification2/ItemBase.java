/*
 * Base for list items: a position plus a ClickCallback kept in style.
 */
package app.notification2;

import app.result.ClickCallback;

public class ItemBase {
    public int position;
    public ClickCallback style;
}
