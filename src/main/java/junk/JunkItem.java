package junk;

/**
 * One found (empty) folder: its file path, or a document URI when it was found through the
 * Android/data document tree.
 */
public class JunkItem {
    /**
     * Read this together with isDocumentUri; a document URI cannot be used as a file path.
     */
    public String path;
    /**
     * True when path is a content:// document URI rather than a file path.
     */
    public boolean isDocumentUri;
}
