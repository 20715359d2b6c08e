package document;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * A file or folder reached through the storage access framework (a document tree granted by the
 * user), walked like a java.io.File.
 */
public abstract class FileNode {

    /**
     * Opens the document a tree URI points at: the tree's root, or the document itself when the
     * URI already names one inside the tree.
     */
    public static TreeFileNode fromTreeUri(Context context, Uri treeUri) {
        // getTreeDocumentId throws when the URI is not a tree URI.
        String documentId = DocumentsContract.getTreeDocumentId(treeUri);
        // A node's URI built with buildDocumentUriUsingTree is both a tree and a document URI; its
        // own id is taken, so it reopens at itself, not at the root.
        if (DocumentsContract.isDocumentUri(context, treeUri)) {
            documentId = DocumentsContract.getDocumentId(treeUri);
        }
        return new TreeFileNode(context, DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId));
    }

    /**
     * The document URI of this node.
     */
    public abstract Uri getPath();

    public abstract String getName();

    public abstract boolean isDirectory();

    public abstract boolean exists();

    /**
     * Size in bytes of a file, as the document provider reports it (a folder usually reports 0).
     */
    public abstract long length();

    /**
     * The children of a folder; empty for a file or an unreadable folder.
     */
    public abstract FileNode[] getChildren();

    /**
     * The direct child with this display name, or null.
     */
    public FileNode findFile(String name) {
        // Each child costs one query for its name; the first case-sensitive match wins.
        for (FileNode child : getChildren()) {
            if (name.equals(child.getName())) {
                return child;
            }
        }
        return null;
    }
}
