/*
 * Mutable holder pairing clip text and content with a raw list of items.
 */
package app.clipboard;

import fancy.lib.clipboardmanager.model.ClipContent;

import java.util.ArrayList;

public final class ClipEntryState {
    public final ArrayList items = new ArrayList();
    public String text;
    public ClipContent content;

}
