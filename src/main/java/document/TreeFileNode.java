package document;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;

/**
 * A document inside a granted document tree; every query goes through the content resolver.
 */
public class TreeFileNode extends FileNode {
    public final Context context;
    public final Uri uri;

    public TreeFileNode(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Uri getPath() {
        return uri;
    }

    @Override
    public String getName() {
        // Every getter runs its own query and nothing is cached, so values reflect the provider at
        // the time of the call.
        return queryString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    @Override
    public boolean isDirectory() {
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(queryString(DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    @Override
    public boolean exists() {
        // A missing document, a revoked grant or any query failure all read as not existing.
        return queryString(DocumentsContract.Document.COLUMN_DOCUMENT_ID) != null;
    }

    @Override
    public long length() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{DocumentsContract.Document.COLUMN_SIZE}, null, null, null);
            // A null size column reads as 0, the same as a failed query.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0L;
    }

    @Override
    public FileNode[] getChildren() {
        ContentResolver resolver = context.getContentResolver();
        // getDocumentId takes this node's own id, so the children are listed under this document,
        // not under the tree root.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList<FileNode> children = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(childrenUri,
                    new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Only ids are fetched here; each child queries its name and type later.
                    String documentId = cursor.getString(0);
                    children.add(new TreeFileNode(context, DocumentsContract.buildDocumentUriUsingTree(uri, documentId)));
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Children collected before a failure are still returned.
        return children.toArray(new FileNode[0]);
    }

    public final String queryString(String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            // Returns null when there is no row, when the value is null, or on any error.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
