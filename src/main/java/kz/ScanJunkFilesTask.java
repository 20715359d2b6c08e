/*
 * Walks fixed lists of directories under the external storage root, one list per category, and
 * gathers files and their total size through JunkFileFinder.collectFiles. Each category is sorted,
 * logged and wrapped in a RecycleBatch tagged with the same type number it passed to collectFiles.
 * The six batches are added in a fixed order: junk, video, image, voice, audio and document. The
 * RecycleResult holds all six batches and the sum of their sizes, and onResult hands it to
 * presenterCallback.
 */
package kz;

import android.os.Environment;

import com.applovin.impl.mediation.ads.h_2;

import app.servicestarter.ByteFormatter;

import fancy.lib.melmerel.model.FileInfo;
import fancy.lib.melmerel.ui.presenter.MelmeRelMainPresenter.ScanCallback;

import java.util.ArrayList;
import java.util.Collections;

import app.core2.Logger;

import manager.JunkFileFinder;

import app.melmerel.recycle.RecycleBatch;
import app.melmerel.recycle.RecycleResult;

import app.task.TrackedAsyncTask;

/**
 * Task for scanning junk files in background.
 */
public final class ScanJunkFilesTask extends TrackedAsyncTask<Void, Void, RecycleResult> {
    public ScanCallback presenterCallback;
    public JunkFileFinder finder;

    @Override
    public final void onTaskStart() {
        if (presenterCallback != null) {
            presenterCallback.onScanStart();
        }
    }

    @Override
    public final RecycleResult doWork(Void... params) {
        Logger log = JunkFileFinder.LOG;
        ArrayList<RecycleBatch> categories = new ArrayList<>();

        ArrayList<FileInfo> junkFiles = new ArrayList<>();
        long junkSize = 0L;
        for (String dir : JunkFileFinder.junkDirs) {
            // collectFiles is given the list to fill, and its return value is added to this
            // category's running size.
            junkSize += JunkFileFinder.collectFiles(6, Environment.getExternalStorageDirectory() + dir, junkFiles);
        }
        // Collections.sort uses FileInfo's natural ordering, so the order within each batch is
        // whatever FileInfo's compareTo defines.
        Collections.sort(junkFiles);
        log.debug("find junk size: " + ByteFormatter.format(1, junkSize));
        // The batch carries the same type number that was passed to collectFiles for this
        // category, so each batch's tag matches the files it holds.
        categories.add(new RecycleBatch(6, junkSize, junkFiles));

        ArrayList<FileInfo> videoFiles = new ArrayList<>();
        long videoSize = 0L;
        for (String dir : JunkFileFinder.videoDirs) {
            videoSize += JunkFileFinder.collectFiles(1, Environment.getExternalStorageDirectory() + dir, videoFiles);
        }
        Collections.sort(videoFiles);
        log.debug("find Video size: " + ByteFormatter.format(1, videoSize));
        for (FileInfo info : videoFiles) {
            h_2.c(new StringBuilder("Video info, name: ").append(info.fileName).append(" , time: "), info.modifiedTime, log);
        }
        categories.add(new RecycleBatch(1, videoSize, videoFiles));

        ArrayList<FileInfo> imageFiles = new ArrayList<>();
        long imageSize = 0L;
        for (String dir : JunkFileFinder.imageDirs) {
            imageSize += JunkFileFinder.collectFiles(2, Environment.getExternalStorageDirectory() + dir, imageFiles);
        }
        Collections.sort(imageFiles);
        log.debug("find Image size: " + ByteFormatter.format(1, imageSize));
        categories.add(new RecycleBatch(2, imageSize, imageFiles));

        ArrayList<FileInfo> voiceFiles = new ArrayList<>();
        long voiceSize = 0L;
        for (String dir : JunkFileFinder.voiceDirs) {
            voiceSize += JunkFileFinder.collectFiles(3, Environment.getExternalStorageDirectory() + dir, voiceFiles);
        }
        Collections.sort(voiceFiles);
        log.debug("find Voice size: " + ByteFormatter.format(1, voiceSize));
        categories.add(new RecycleBatch(3, voiceSize, voiceFiles));

        ArrayList<FileInfo> audioFiles = new ArrayList<>();
        long audioSize = 0L;
        for (String dir : JunkFileFinder.audioDirs) {
            audioSize += JunkFileFinder.collectFiles(4, Environment.getExternalStorageDirectory() + dir, audioFiles);
        }
        Collections.sort(audioFiles);
        log.debug("find Audio size: " + ByteFormatter.format(1, audioSize));
        categories.add(new RecycleBatch(4, audioSize, audioFiles));

        ArrayList<FileInfo> documentFiles = new ArrayList<>();
        long documentSize = 0L;
        for (String dir : JunkFileFinder.documentDirs) {
            documentSize += JunkFileFinder.collectFiles(5, Environment.getExternalStorageDirectory() + dir, documentFiles);
        }
        Collections.sort(documentFiles);
        log.debug("find Document size: " + ByteFormatter.format(1, documentSize));
        categories.add(new RecycleBatch(5, documentSize, documentFiles));

        RecycleResult result = new RecycleResult(0);
        result.files = categories;
        // This is the total over all six categories; for example, 10 MB of junk and 40 MB of video
        // with nothing else give 50 MB.
        result.size = junkSize + videoSize + imageSize + voiceSize + audioSize + documentSize;
        return result;
    }

    @Override
    public final void onResult(RecycleResult result) {
        if (presenterCallback != null) {
            presenterCallback.onScanComplete(result);
        }
    }
}
