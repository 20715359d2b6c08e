/*
 * Callbacks for a download flow. They cover file details, the start, a selected tab, a query on
 * whether a download is running, the failure text, progress carried in an android.os.Message, and
 * completion.
 */
package zenvetec;

import android.os.Message;

import browsermodel.TabInfo;
import presenter.Presenter;

public interface DownloadTaskView extends Presenter {

  void showDownloadInfo(String fileName, String fileSize, String downloadTime, String saveDir);
  void onDownloadStarted(long toShow, String mMessageContent);
  void onDownloadSelected(TabInfo tab);
  boolean isDownloading();
  void onDownloadFailed(String message);
  void onDownloadProgress(long id, String name, Message progress);
  void onDownloadFinished(long postDownload);
}
