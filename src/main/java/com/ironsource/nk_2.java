package com.ironsource;

import android.os.Environment;
import android.widget.Toast;

import app.torvetor.ThinkItemView;

import fancy.lib.melmerel.ui.activity.MelmeRelDeveloperActivity;

import java.io.File;
import java.util.List;

/**
 * The app's item click handler of the WhatsApp developer screen (filed under this package). Kind 5,
 * item 1 ("Create Junks"): fills every WhatsApp media and trash folder with test files.
 */
public final class nk_2 implements ThinkItemView.ThinkItemClickListener {
    public final Object target;
    public final int kind;

    public nk_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(ThinkItemView itemView, int position, int id) {
        MelmeRelDeveloperActivity activity = (MelmeRelDeveloperActivity) target;
        // Only the item with id 1 acts. Other ids return without a toast.
        if (id != 1) {
            return;
        }
        int count = 0;
        count += createFiles(MelmeRelDeveloperActivity.photoFolders, ".jpg");
        count += createFiles(MelmeRelDeveloperActivity.videoFolders, ".mp4");
        count += createFiles(MelmeRelDeveloperActivity.voiceFolders, ".opus");
        count += createFiles(MelmeRelDeveloperActivity.audioFolders, ".mp3");
        count += createFiles(MelmeRelDeveloperActivity.documentFolders, ".pdf");
        count += createFiles(MelmeRelDeveloperActivity.allTrashFolders, ".tmp");
        // The count covers files that exist after creation, at most three for each folder that
        // could be made.
        Toast.makeText(activity, count + " junk files created.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates three test files in each folder that can be made; returns how many were created.
     */
    public static int createFiles(List<String> folders, String suffix) {
        int count = 0;
        // Folders are taken relative to the external storage root.
        File root = Environment.getExternalStorageDirectory();
        for (String folder : folders) {
            File dir = new File(root, folder);
            // A path that is not a directory and cannot be created is logged and skipped.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                MelmeRelDeveloperActivity.LOG31.error("Fail to make dir " + dir, null);
                continue;
            }
            for (int i = 0; i < 3; i++) {
                // The timestamp keeps names apart across calls, and i keeps the three files of one
                // folder apart within the same millisecond.
                File file = new File(dir, "test_" + System.currentTimeMillis() + "_" + i + suffix);
                MelmeRelDeveloperActivity.preallocateFile(file);
                // Success is judged by the file existing afterwards, not by a result from
                // preallocateFile.
                if (file.exists()) {
                    count++;
                }
            }
        }
        return count;
    }
}
