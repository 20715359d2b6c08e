/*
 * Holds display texts, an icon URL and a link.
 */
package app.model2;

public final class TextInfo {
    public String iconUrl;
    public String link;
    public String summary;
    public String title;
    public String subtitle;
}
