package zenvetec;

import android.content.Context;

import browsermodel.FileEntry;
import browsermodel.FileItem;
import presenter2.MvpView;

import java.io.File;
import java.util.List;

/**
 * 文件选择 View。
 */
public interface FileSelectView extends MvpView {
    /**
     * Replaces the shown items with the given list of entries.
     */
    void showFileItems(List<FileEntry> list);
    void onFileItemSelected(FileItem item);
    void onFileOpened(File file);
    void showLoading();
    void showError(String msg);
    Context getContext();
}
