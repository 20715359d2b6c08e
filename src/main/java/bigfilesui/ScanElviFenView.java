package bigfilesui;

import android.content.Context;

import fancy.lib.elvifen.model.FileInfo;

import java.util.List;

import presenter2.MvpView;

/**
 * View of the big files screen: scan start, the files found, and the end of a delete.
 */
public interface ScanElviFenView extends MvpView {
    Context getContext();

    void showScanStart();

    /**
     * Gets the whole result of the scan in one call, not one file at a time.
     */
    void showScanComplete(List<FileInfo> files);

    void showDeleteComplete();
}
