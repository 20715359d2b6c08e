/*
 * Shows downloads in a RecyclerView, grouped into date sections: each DownloadGroup becomes a
 * header row showing a relative date, and each DownloadItem becomes a child row showing its
 * filename, its size or status, and its source URL. DownloadDiffCallback compares an old and a new
 * group list and returns an integer bit mask as the change payload. The WithPayloads bind methods
 * OR together every integer payload and redraw only the parts whose bits are set, and fall back to
 * a full bind when the payload list is empty. Bit 1 marks a header, 2 a status change, 4 an
 * availability change and 8 a downloaded-size change.
 */
package app.browser;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.servicestarter.AppUtils;
import app.servicestarter.ByteFormatter;
import app.ui3.DateFormatter;
import ads3.AdMediationManager;
import language.LanguageLocales;
import views.ViewInflater;
import model.DownloadGroup;
import model.DownloadItem;
import ui.sectionadapter.SectionedAdapter;
import ui.sectionadapter.SectionedAdapter.Position;
import ui.sectionadapter.SectionedAdapter.SectionHelper;

import fancy.lib.application.ApplicationDelegateManager;
import fancy.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import fancy.lib.oblebex.ui.view.DownloadFileIndicator;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class DownloadListAdapter extends SectionedAdapter {

    /**
     * Set from outside the adapter; openFile and the row menu both read it, and while it is null
     * openFile returns at once and no menu is shown.
     */
    public WebBrowserDownloadsActivity.DownloadHost host;

    /**
     * Builds an ACTION_VIEW intent on the item's file URI and starts it from the host's context,
     * so a viewer app opens the file.
     */
    public final void openFile(DownloadItem item) {
        String mime = item.mimeType;
        WebBrowserDownloadsActivity.DownloadHost host = this.host;
        if (host == null) {
            return;
        }

        Context context = host.outer;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            File file = item.file;
            // setData and setDataAndType each replace both the data and the type, so exactly one
            // of them is called; a null or empty MIME type leaves the type unset and the system
            // resolves the viewer from the URI alone.
            if (!TextUtils.isEmpty(mime)) {
                intent.setDataAndType(AppUtils.getFileUri(context, file), mime);
            } else {
                intent.setData(AppUtils.getFileUri(context, file));
            }
            // Without this flag the receiving app could not read a content URI handed over by this
            // app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);

            // Reached only when startActivity returned without throwing.
            AdMediationManager.getInstance().markLoadStartTime();
        } catch (Exception exception) {
            WebBrowserDownloadsActivity.LOG.d(null, exception);
            Toast.makeText(context, R.string.toast_cannot_open_file, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_browser_download_header, parent, false);
        return new DownloadHeaderViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        DownloadHeaderViewHolder headerHolder = (DownloadHeaderViewHolder) holder;
        DownloadGroup group = (DownloadGroup) getSection(groupPosition);
        // A full bind formats the date with the device default locale, while the payload path uses
        // the saved language preference.
        headerHolder.title.setText(DateFormatter.formatRelativeDate(headerHolder.title.getContext(), group.date, Locale.getDefault()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_browser_download, parent, false);
        return new DownloadViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        DownloadViewHolder downloadHolder = (DownloadViewHolder) holder;
        DownloadGroup downloadGroup = (DownloadGroup) getSection(groupPosition);
        DownloadItem item = downloadGroup.getItem(childPosition);
        downloadHolder.indicator.setItem(item);

        String url = item.url;
        File file = item.file;
        TextView sizeTextView = downloadHolder.sizeText;

        // filename
        downloadHolder.titleText.setText(file.getName());
        final int status = item.status;
        // Running and paused rows clear strike-through explicitly, because a recycled holder may
        // still carry it from a failed or deleted item.
        if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED) {
            downloadHolder.titleText.setPaintFlags(downloadHolder.titleText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

            // set file size
            long total = item.totalSize;
            long current = item.downloadedSize;
            // The right side reads "? MB" whenever the total is zero or negative, meaning the
            // server did not report a size.
            sizeTextView.setText(DateFormatter.formatFileSize(1, current) + " / " + (total > 0 ? DateFormatter.formatFileSize(1, total) : "? MB"));
            // Passing null removes any listener left on a recycled row, so in-progress rows do
            // nothing when tapped.
            downloadHolder.itemView.setOnClickListener(null);

        } else if (status == DownloadManager.STATUS_FAILED) {
            downloadHolder.titleText.setPaintFlags(downloadHolder.titleText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            sizeTextView.setText(R.string.failed);
            downloadHolder.itemView.setOnClickListener(null);
        } else if (item.available) {
            downloadHolder.titleText.setPaintFlags(downloadHolder.titleText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            long size = file.length();
            sizeTextView.setText(DateFormatter.formatFileSize(1, size));
            // Only this branch makes a row tappable.
            downloadHolder.itemView.setOnClickListener(new ItemMenuClickListener(this, item));
        } else { // file deleted
            downloadHolder.titleText.setPaintFlags(downloadHolder.titleText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            sizeTextView.setText(R.string.deleted);
            downloadHolder.itemView.setOnClickListener(null);
        }

        // url
        if (TextUtils.isEmpty(url)) {
            // The separator dot is hidden together with the URL so that no stray dot is left when
            // there is no URL.
            downloadHolder.dot.setVisibility(View.GONE);
            downloadHolder.urlText.setVisibility(View.GONE);
        } else {
            downloadHolder.dot.setVisibility(View.VISIBLE);
            downloadHolder.urlText.setVisibility(View.VISIBLE);
            downloadHolder.urlText.setText(ByteFormatter.formatUrl(url));
        }
    }

    @Override
    public void onBindGroupViewHolderWithPayloads(RecyclerView.ViewHolder bHolder, int gPosition, int vType, List payloads) {
        DownloadHeaderViewHolder headerViewHolder = (DownloadHeaderViewHolder) bHolder;
        if (payloads.isEmpty()) {
            onBindGroupViewHolder(headerViewHolder, gPosition);
            return;
        }
        int mask = 0;
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                // Non-integer payloads are skipped, and OR-ing merges several pending updates so
                // that no bit is lost.
                mask |= (Integer) payload;
            }
        }

        if ((mask & 0b1) != 0) {
            DownloadGroup group = (DownloadGroup) getSection(gPosition);
            TextView titleTextView = headerViewHolder.title;
            SharedPreferences preferences = ApplicationDelegateManager.instance.context.getSharedPreferences("main", Context.MODE_PRIVATE);
            // The locale comes from the "language" entry in the "main" preferences; a missing
            // code, or one that fromCode maps to null, falls back to the default locale.
            titleTextView.setText(DateFormatter.formatRelativeDate(titleTextView.getContext(), group.date,
                    Objects.requireNonNullElse(LanguageLocales.fromCode(preferences != null ? preferences.getString("language", null) : null), Locale.getDefault())));
        }
    }

    @Override
    public void onBindChildViewHolderWithPayloads(RecyclerView.ViewHolder bHolder, int gPosition, int cPosition, int vType, List payloads) {
        DownloadViewHolder downloadViewHolder = (DownloadViewHolder) bHolder;

        if (payloads.isEmpty()) {
            onBindChildViewHolder(downloadViewHolder, gPosition, cPosition);
            return;
        }

        DownloadGroup group = (DownloadGroup) getSection(gPosition);
        DownloadItem item = group.getItem(cPosition);
        // A position with no item leaves the row unchanged.
        if (item == null)
            return;

        long totalSize = item.totalSize;
        long downloadedSize = item.downloadedSize;

        int mask = 0;
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                mask = mask | (Integer) payload;
            }
        }
        // A change in status or availability reruns the same four-way status logic as
        // onBindChildViewHolder; the title text and URL are left as they are.
        if ((mask & 0b10) != 0 || (mask & 0b100) != 0) {
            DownloadFileIndicator indicator = downloadViewHolder.indicator;
            TextView sizeTextView = downloadViewHolder.sizeText;
            indicator.setItem(item);
            TextView titleTextView = downloadViewHolder.titleText;
            final int status = item.status;
            if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED) {
                titleTextView.setPaintFlags(titleTextView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                // set file size
                sizeTextView.setText(DateFormatter.formatFileSize(1, downloadedSize) + " / " + (totalSize > 0 ? DateFormatter.formatFileSize(1, totalSize) : "? MB"));
                downloadViewHolder.itemView.setOnClickListener(null);
            } else if (status == DownloadManager.STATUS_FAILED) {
                titleTextView.setPaintFlags(titleTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                sizeTextView.setText(R.string.failed);
                downloadViewHolder.itemView.setOnClickListener(null);
            } else if (item.available) {
                titleTextView.setPaintFlags(titleTextView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                long size = item.file.length();
                sizeTextView.setText(DateFormatter.formatFileSize(1, size));
                // Finished, available rows become tappable here as well.
                downloadViewHolder.itemView.setOnClickListener(new ItemClickListener(this, item));
            } else { // file deleted
                titleTextView.setPaintFlags(titleTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                sizeTextView.setText(R.string.deleted);
                downloadViewHolder.itemView.setOnClickListener(null);
            }
        }

        // A size-only update, which runs only when neither bit 2 nor bit 4 is set, since those
        // branches already rewrote the size text. For example, mask 8 reaches only this block, and
        // mask 10 reaches only the status block above.
        if ((mask & 0b1000) != 0 && (mask & 0b110) == 0) {
            downloadViewHolder.indicator.setItem(item);
            TextView sizeTextView = downloadViewHolder.sizeText;
            // set file size
            sizeTextView.setText(DateFormatter.formatFileSize(1, downloadedSize) + " / " + (totalSize > 0 ? DateFormatter.formatFileSize(1, totalSize) : "? MB"));
        }
    }

    /**
     * The menu listener is created once per holder and looks up the item at click time from the
     * binding position, so reusing the holder does not leave it pointing at an old item.
     */
    public final class DownloadViewHolder extends RecyclerView.ViewHolder {
        // owning adapter, read by the menu click listener
        final DownloadListAdapter outer = DownloadListAdapter.this;
        public final DownloadFileIndicator indicator;
        public final TextView sizeText;
        public final TextView titleText;
        public final View dot;
        public final TextView urlText;
        public final ImageView menuButton;
        public DownloadViewHolder(View view) {
            super(view);
            indicator = view.findViewById(R.id.download_file_indicator);
            sizeText = view.findViewById(R.id.tv_size);
            titleText = view.findViewById(R.id.tv_title);
            dot = view.findViewById(R.id.v_dot);
            urlText = view.findViewById(R.id.tv_url);
            menuButton = view.findViewById(R.id.iv_menu);
            menuButton.setOnClickListener(new MenuClickListener(this, 0));
        }
    }

    public static final class DownloadHeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public DownloadHeaderViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Both lists are copied into new ArrayLists, so later edits to the caller's lists do not shift
     * positions during the diff; the group objects themselves are shared with the caller.
     */
    public static final class DownloadDiffCallback extends DiffUtil.Callback {
        public final ArrayList<DownloadGroup> oldItems;
        public final ArrayList<DownloadGroup> newItems;

        public DownloadDiffCallback(List<DownloadGroup> old, List<DownloadGroup> now) {
            oldItems = new ArrayList<>(old);
            newItems = new ArrayList<>(now);
        }

        /**
         * Flat positions are split into group and child positions by SectionHelper. Headers are
         * compared by date only, and children by file, URL, MIME type, availability, status and
         * downloaded size; totalSize is not part of the comparison.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            int oldType = SectionHelper.getItemType(oldItemPosition, oldItems);
            int newType = SectionHelper.getItemType(newItemPosition, newItems);
            if (oldType != newType) {
                return false;
            }

            Position oldPosition = SectionHelper.findPosition(oldItemPosition, oldItems);
            Position newPosition = SectionHelper.findPosition(newItemPosition, newItems);
            // type 1 is a section header
            if (oldType == 1) {
                long oldTimestamp = oldItems.get(oldPosition.group).date;
                long newTimestamp = newItems.get(newPosition.group).date;
                if (oldTimestamp != newTimestamp) {
                    return false;
                }

            } else {
                DownloadItem oldItem = oldItems.get(oldPosition.group).getItem(oldPosition.child);
                DownloadItem newItem = newItems.get(newPosition.group).getItem(newPosition.child);
                return oldItem.file.equals(newItem.file)
                        && Objects.equals(oldItem.url, newItem.url)
                        && Objects.equals(oldItem.mimeType, newItem.mimeType)
                        && oldItem.available == newItem.available
                        && oldItem.status == newItem.status
                        && oldItem.downloadedSize == newItem.downloadedSize;
            }
            return true;
        }

        /**
         * Any two headers count as the same row, so a date change shows up as a content change
         * with payload 1 rather than as a remove followed by an insert. Children are matched
         * through DownloadItem.equals.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            int oldType = SectionHelper.getItemType(oldItemPosition, oldItems);
            int newType = SectionHelper.getItemType(newItemPosition, newItems);
            if (oldType != newType) {
                return false;
            }

            if (oldType == 1) {
                return true;
            }

            Position oldPosition = SectionHelper.findPosition(oldItemPosition, oldItems);
            Position newPosition = SectionHelper.findPosition(newItemPosition, newItems);

            return oldItems.get(oldPosition.group).getItem(oldPosition.child).equals(newItems.get(newPosition.group).getItem(newPosition.child));
        }

        /**
         * DiffUtil calls this only for pairs that are the same item but have different contents.
         * For example, an item that goes from running to successful while its downloaded size
         * grows gives 0b10 | 0b1000 = 10.
         */
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            int oldType = SectionHelper.getItemType(oldItemPosition, oldItems);
            // Header changes always send payload 1, the bit that onBindGroupViewHolderWithPayloads
            // checks.
            if (oldType == 1) {
                return 1;
            }
            Position oldPosition = SectionHelper.findPosition(oldItemPosition, oldItems);
            Position newPosition = SectionHelper.findPosition(newItemPosition, newItems);
            DownloadItem oldItem = oldItems.get(oldPosition.group).getItem(oldPosition.child);
            DownloadItem newItem = newItems.get(newPosition.group).getItem(newPosition.child);

            int mask = 0;
            if (oldItem.status != newItem.status) mask |= 0b10; // status
            if (oldItem.available != newItem.available) mask |= 0b100; // deleted or not
            if (oldItem.downloadedSize != newItem.downloadedSize) mask |= 0b1000;
            // When only the URL or MIME type changed, the mask is 0 and null is returned;
            // RecyclerView then rebinds with an empty payload list, which triggers a full bind.
            return mask != 0 ? mask : null;
        }

        @Override
        public int getNewListSize() {
            return SectionHelper.countItems(newItems);
        }

        @Override
        public int getOldListSize() {
            return SectionHelper.countItems(oldItems);
        }
    }
}
