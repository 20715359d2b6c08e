/*
 * Holds a package's label, name, version, source, installer and count.
 */
package app.model2;

public final class DetailInfo {
    public int count;
    public String label;
    public String packageName;
    public String source;
    public String installer;
    public String versionName;
}
