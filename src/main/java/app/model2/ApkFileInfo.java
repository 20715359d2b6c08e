/*
 * Mutable record of an APK file's path, size and version data; both constructors leave all fields
 * at defaults.
 */
package app.model2;

public final class ApkFileInfo {
    public String name;
    public String path;
    public int state;
    public long size;
    public int type;
    public int versionCode;
    public String versionName;
    public long versionDate;
    public String patternData;

    public ApkFileInfo() {}

    public ApkFileInfo(int i) {}
}
