/*
 * Shows each cleaned junk item as a numbered line of text in a RecyclerView. The owner fills the
 * public items list, which getItemCount, onBindViewHolder and getItemId all read by position.
 * getItemId derives an id from each item's path, so stable ids are turned on in the constructor.
 * Items flagged isDocumentUri hold a content URI rather than a file path, and binding rewrites
 * them into a path under the external storage root before showing them.
 */
package app.cleanup.ui;

import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fancybattery.clean.security.phonemaster.R;
import junk.JunkItem;
import views.ViewInflater;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing the paths of cleaned junk.
 */
public final class CleanedPathAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Absolute external storage path, read once at construction and put in front of paths
     * recovered from document URIs.
     */
    public final String storageRoot;

    /**
     * Starts empty; after replacing or changing it the owner must send the RecyclerView notify
     * calls for the list to redraw.
     */
    public List<JunkItem> items = new ArrayList<>();

    public CleanedPathAdapter() {
        storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Set in the constructor because RecyclerView rejects changes to stable ids once the
        // adapter has observers.
        setHasStableIds(true);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_cleaned_path, parent, false);
        PathViewHolder viewHolder = new PathViewHolder(view);
        // The text view is looked up once here and kept on the holder, so binding does not search
        // the layout again.
        viewHolder.pathView = view.findViewById(R.id.tv_path);
        return viewHolder;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PathViewHolder pathViewHolder = (PathViewHolder) viewHolder;

        JunkItem item = items.get(position);
        boolean isBlocked = item.isDocumentUri;
        String path = item.path;

        if (!isBlocked) {
            // Plain paths get a one-based index, e.g. position 0 and path /sdcard/a.log show as
            // 1)/sdcard/a.log followed by a newline.
            pathViewHolder.pathView.setText(position + 1 + ")" + path + "\n");
        } else {
            Uri uri = Uri.parse(path);
            // Only the text after the last colon of the URI path is kept, e.g. a URI path
            // /tree/primary:Download/x yields Download/x, shown as storageRoot/Download/x.
            String[] pathStrs = uri.getPath().split(":");
            String displayPath;
            // split drops trailing empty pieces, so a URI path made only of colons, such as ":",
            // gives an empty array and falls back to the raw URI path.
            if (pathStrs.length > 0) {
                displayPath = storageRoot + File.separator + pathStrs[pathStrs.length - 1];
                displayPath = position + 1 + ")" + displayPath;
            } else {
                displayPath = position + 1 + ")" + uri.getPath();
            }

            pathViewHolder.pathView.setText(displayPath + "\n");
        }
    }

    @Override
    public final long getItemId(int i) {
        // Ids are path hash codes, so items with equal paths share an id.
        return items.get(i).path.hashCode();
    }

    public final class PathViewHolder extends RecyclerView.ViewHolder {
        public TextView pathView;

        public PathViewHolder(View itemView) {
            super(itemView);
        }
    }
}
