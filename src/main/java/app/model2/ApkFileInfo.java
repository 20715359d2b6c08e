package app.model2;

/**
 * Plain data holder.
 */
public final class ApkFileInfo {
    public String name;
    public String path;
    public int state;
    public long size;
    public int type;

    public ApkFileInfo() {}

    public ApkFileInfo(int i) {}
}
