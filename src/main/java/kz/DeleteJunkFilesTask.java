/*
 * Deletes each file in files outright, without going through the recycle bin, and sums into
 * freedBytes the sizes of the files whose delete succeeded. onResult adds that sum to the
 * saved-space total before notifying the presenter.
 */
package kz;

import android.content.Context;

import app.servicestarter.FileSizeUtils;

import fancy.lib.melmerel.model.FileInfo;
import fancy.lib.melmerel.ui.presenter.MelmeRelMainPresenter;

import io.bidmachine.q_2;

import java.io.File;
import java.util.ArrayList;

import app.task.TrackedAsyncTask;

import app.core3.AppPrefs;

public final class DeleteJunkFilesTask extends TrackedAsyncTask<Void, Void, Void> {
    public Context context;
    public q_2 presenterCallback;
    public ArrayList<FileInfo> files;
    public long freedBytes;

    @Override
    public final Void doWork(Void... params) {
        freedBytes = 0;
        for (FileInfo file : files) {
            final File f = file.file;
            // The size is read before deleting because the file no longer exists afterwards; a
            // failed delete adds nothing.
            final long size = FileSizeUtils.sizeOf(f);
            if (f.delete()) {
                freedBytes += size;
            }
        }
        return null;
    }

    @Override
    public final void onResult(Void aVoid) {
        AppPrefs.addSavedSpace(context, freedBytes);
        if (presenterCallback != null) {
            ((MelmeRelMainPresenter) presenterCallback.a).onDeleteComplete();
        }
    }
}
