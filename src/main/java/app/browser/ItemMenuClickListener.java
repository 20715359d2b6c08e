/*
 * Click handler for one download row's menu view; it keeps the adapter and item it was built with
 * and calls the adapter's openFile for that item on each tap.
 */
package app.browser;

import android.view.View;

import model.DownloadItem;

public final class ItemMenuClickListener implements View.OnClickListener {
    public final DownloadListAdapter adapter;
    public final DownloadItem downloadItem;

    public ItemMenuClickListener(DownloadListAdapter downloadListAdapter, DownloadItem downloadItem) {
        this.adapter = downloadListAdapter;
        this.downloadItem = downloadItem;
    }

    @Override
    public void onClick(View v) {
        this.adapter.openFile(this.downloadItem);
    }
}
