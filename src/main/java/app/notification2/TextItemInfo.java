/*
 * Subclass of ItemInfo that adds no fields or behaviour of its own.
 */
package app.notification2;

public final class TextItemInfo extends ItemInfo {
}
