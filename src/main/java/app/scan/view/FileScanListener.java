/*
 * Callback that receives each file found during a scan along with the running totals of files and
 * bytes.
 */
package app.scan.view;

import app.resources.EntryIndex;
import presenter.Presenter;

public interface FileScanListener extends Presenter {

    void onFileFound(EntryIndex file, long totalFiles, long totalSize);
}
