/*
 * Handles the popup menu of one download row, mapping item ids 1 to 4 to actions. Id 1 shares the
 * downloaded file with other apps through the system chooser. Ids 2, 3 and 4 pass the item to the
 * activity's presenter to remove it, download it again or cancel it. Any other id does nothing.
 */
package fancy.lib.oblebex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import model.DownloadItem;

import zenvetec.TaskActionView;

import java.io.File;

import app.ui3.ActionPopup;

import app.servicestarter.AppUtils;
import utils.FileNameUtils;

public final class DownloadMenuListener implements ActionPopup.ActionListener {

    public final WebBrowserDownloadsActivity owner;
    public final DownloadItem item;

    public DownloadMenuListener(WebBrowserDownloadsActivity owner, DownloadItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onAction(ActionPopup.ActionItem actionItem) {
        if (actionItem.itemId == 1) {
            Context context = owner;
            // The share path uses item.file directly, so the item must carry a file for id 1.
            File file = item.file;
            String extension = FileNameUtils.getExtension(file.getName());
            String mimeType;
            // The MIME type comes from the lower-cased extension. A missing extension, or one
            // MimeTypeMap does not know, falls back to the wildcard type, so the share still
            // offers every target.
            if (extension != null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
                if (mimeType == null) {
                    mimeType = "*/*";
                }
            } else {
                mimeType = "*/*";
            }
            AppUtils.logger.debug("MimeType: " + mimeType + ", file: " + file.getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The file goes out as a content URI from AppUtils.getFileUri, not as a raw path.
            intent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(context, file));
            intent.setType(mimeType);
            // Without this read grant the receiving app could not open the URI it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser's title is the file name.
            context.startActivity(Intent.createChooser(intent, file.getName()));
        } else if (actionItem.itemId == 2) {
            // Ids 2 to 4 fetch the presenter at the moment of the tap, so each call goes to
            // whatever presenter the activity holds then.
            TaskActionView actionPresenter = owner.presenter.getPresenter();
            actionPresenter.removeDownload(item);
        } else if (actionItem.itemId == 3) {
            TaskActionView actionPresenter = owner.presenter.getPresenter();
            actionPresenter.downloadAgain(item);
        } else if (actionItem.itemId == 4) {
            TaskActionView actionPresenter = owner.presenter.getPresenter();
            actionPresenter.cancelDownload(item);
        }
    }
}
