/*
 * MVP view for picking downloads. It shows items grouped in DownloadGroup lists and reports a
 * removed item, a completed file, a failure, or a download started by file name. It also supplies
 * a Context.
 */
package zenvetec;

import android.content.Context;

import model.DownloadGroup;
import model.DownloadItem;
import presenter2.MvpView;

import java.io.File;
import java.util.List;

/**
 * 文件选择 View。
 */
public interface FileSelectView extends MvpView {
    void showFileItems(List<DownloadGroup> list);
    void showDownloadRemoved(DownloadItem item);
    void showDownloadCompleted(File file);
    void showDownloadFailed();
    void showDownloadStarted(String fileName);
    Context getContext();
}
