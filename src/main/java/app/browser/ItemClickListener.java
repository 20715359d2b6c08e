/*
 * Click handler bound to one download row: each tap asks the owning DownloadListAdapter to open
 * that row's download item.
 */
package app.browser;

import android.view.View;

import model.DownloadItem;

public final class ItemClickListener implements View.OnClickListener {
    public final DownloadListAdapter adapter;
    public final DownloadItem downloadItem;

    public ItemClickListener(DownloadListAdapter downloadListAdapter, DownloadItem downloadItem) {
        this.adapter = downloadListAdapter;
        this.downloadItem = downloadItem;
    }

    @Override
    public void onClick(View v) {
        this.adapter.openFile(this.downloadItem);
    }
}
