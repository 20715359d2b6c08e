/*
 * MVP view for a file list screen. It shows the files with their total size and a Message. It
 * reports a selected TabInfo and a download that started, finished or failed, and it hides loading
 * and supplies a Context.
 */
package zenvetec;

import android.content.Context;
import android.os.Message;

import browsermodel.TabInfo;
import presenter2.MvpView;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件列表 View。
 */
public interface FileListView extends MvpView {
    void showFileList(ArrayList files, long totalSize, Message browsePath);
    void showDownloadCompleted(File file);
    void onFileSelected(TabInfo info);
    void showDownloadFailed();
    void hideLoading();
    void showDownloadStarted(String fileName);
    Context getContext();
}
