/*
 * Checks for a newer virus pattern in the background, stores it, and shows the outcome on the
 * update view. doWork asks the remote client for the latest pattern, and a thrown error becomes a
 * result of type 2. Only a type 0 result whose versionCode is above the saved one is stored. Its
 * version fields go to the "virus_scan" preferences, and its pattern data is encrypted into the
 * first row of "antivirus_pattern", or into a new row when the table is empty. onResult then
 * records the check time, cancels a notification and picks the view state and analytics event from
 * the result type.
 */
package antivirus.task;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import analytics.Analytics;

import app.task.TrackedAsyncTask;

import crypto.CryptoUtils;

import database.BaseDatabaseManager;

import fancy.lib.antivirus.ui.presenter.VirusPatternUpdatePresenter;

import models.AntivirusPattern;

import app.reminder.notification.NotificationReminderManager;

import app.model2.ApkFileInfo;

import scanner.VirusScanManager;
import scanner.VirusScanner;

import app.scan2.RemoteScanManager;

import app.scan.view2.ScanProgressView;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public final class UpdateVirusPatternTask extends TrackedAsyncTask {
    public final VirusScanManager scanEngine;
    /**
     * May stay null; onTaskStart and onResult then do nothing.
     */
    public VirusPatternUpdatePresenter.UpdateTaskListener presenterCallback;

    public UpdateVirusPatternTask(Context context) {
        this.scanEngine = VirusScanManager.getInstance(context);
    }

    @Override

    public final void onTaskStart() {
        VirusPatternUpdatePresenter.UpdateTaskListener listener = this.presenterCallback;
        if (listener != null) {
            ScanProgressView scanProgressView = (ScanProgressView) listener.presenter.view;
            if (scanProgressView != null) {
                scanProgressView.showScanProgress();
            }
        }
    }

    @Override

    public final void onResult(Object result) {
        ApkFileInfo apkFileInfo = (ApkFileInfo) result;
        VirusPatternUpdatePresenter.UpdateTaskListener listener = this.presenterCallback;
        if (listener != null) {
            ScanProgressView scanProgressView = (ScanProgressView) listener.presenter.view;
            if (scanProgressView != null) {
                Context context = scanProgressView.getContext();
                long currentTimeMillis = System.currentTimeMillis();
                // Mode 0 is Context.MODE_PRIVATE. The check time is saved for every outcome,
                // failures included.
                SharedPreferences sharedPreferences = context.getSharedPreferences("virus_scan", 0);
                SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                if (editor != null) {
                    editor.putLong("last_check_virus_pattern_update_time", currentTimeMillis);
                    editor.apply();
                }
                // Cancels the notification with this id before the outcome is shown.
                NotificationReminderManager.getInstance(scanProgressView.getContext()).cancelNotification(191120);
                // A null result and type 2 both show the failure state with the error event. Types
                // 1 and 0 each have their own view state and event, and any other type leaves the
                // view unchanged.
                if (apkFileInfo != null) {
                    int type_ = apkFileInfo.type;
                    if (type_ == 2) {
                        scanProgressView.showUpdateFailed();
                        Analytics.getInstance().logEvent("virus_pattern_upgrade_error", null);
                    } else if (type_ == 1) {
                        scanProgressView.showScanStarted();
                        Analytics.getInstance().logEvent("virus_pattern_upgrade_no_need", null);
                    } else if (type_ == 0) {
                        scanProgressView.showScanEmpty();
                        Analytics.getInstance().logEvent("virus_pattern_upgrade_complete", null);
                    }
                } else {
                    scanProgressView.showUpdateFailed();
                    Analytics.getInstance().logEvent("virus_pattern_upgrade_error", null);
                }
            }
        }
    }

    @Override

    public final Object doWork(Object[] params) {
        VirusScanner virusScanner = this.scanEngine.scanner;
        BaseDatabaseManager patternDatabase = virusScanner.patternDatabase;
        Context appContext = virusScanner.appContext;
        RemoteScanManager patternUpdater = virusScanner.scanRecordService;
        Cursor cursor = null;
        ApkFileInfo apkFileInfo;
        try {
            apkFileInfo = patternUpdater.client.fetchLatestPattern();
        } catch (Exception e) {
            RemoteScanManager.LOG.error(null, e);
            // Turns a failed fetch into a type 2 result, so onResult shows the error state for it.
            apkFileInfo = new ApkFileInfo();
            apkFileInfo.type = 2;
        }
        // Null results and types other than 0 are returned unchanged with nothing stored.
        if (apkFileInfo != null && apkFileInfo.type == 0) {
            // Example: with a saved code of 12, a download with code 12 stores nothing and code 13
            // is stored. A missing preference counts as 0, so any positive code is stored the
            // first time.
            int versionCode = apkFileInfo.versionCode;
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("virus_scan", 0);
            // Only store the downloaded pattern when it is newer than the saved one
            if (versionCode > (sharedPreferences == null ? 0 : sharedPreferences.getInt("pattern_version_code", 0))) {
                // Each version field is written with its own editor and apply(), so the three
                // writes are queued separately rather than as one edit.
                SharedPreferences versionCodePreferences = appContext.getSharedPreferences("virus_scan", 0);
                SharedPreferences.Editor versionCodeEditor;
                if (versionCodePreferences == null) {
                    versionCodeEditor = null;
                } else {
                    versionCodeEditor = versionCodePreferences.edit();
                }
                if (versionCodeEditor != null) {
                    versionCodeEditor.putInt("pattern_version_code", versionCode);
                    versionCodeEditor.apply();
                }
                String versionName = apkFileInfo.versionName;
                SharedPreferences versionNamePreferences = appContext.getSharedPreferences("virus_scan", 0);
                SharedPreferences.Editor versionNameEditor;
                if (versionNamePreferences == null) {
                    versionNameEditor = null;
                } else {
                    versionNameEditor = versionNamePreferences.edit();
                }
                if (versionNameEditor != null) {
                    versionNameEditor.putString("pattern_version_name", versionName);
                    versionNameEditor.apply();
                }
                long versionDate = apkFileInfo.versionDate;
                SharedPreferences versionDatePreferences = appContext.getSharedPreferences("virus_scan", 0);
                SharedPreferences.Editor versionDateEditor;
                if (versionDatePreferences == null) {
                    versionDateEditor = null;
                } else {
                    versionDateEditor = versionDatePreferences.edit();
                }
                if (versionDateEditor != null) {
                    versionDateEditor.putLong("pattern_version_date", versionDate);
                    versionDateEditor.apply();
                }
                // Reads the first row of antivirus_pattern, if any, to choose between updating
                // that row and inserting a new one; antivirusPattern stays null when there is no
                // row or no cursor.
                SQLiteOpenHelper dbHelper = patternDatabase.dbHelper;
                SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
                AntivirusPattern antivirusPattern;
                try {
                    cursor = readableDatabase.query("antivirus_pattern", null, null, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        byte[] blob = cursor.getBlob(cursor.getColumnIndex("pattern"));
                        cursor.getLong(cursor.getColumnIndex("upgrade_time"));
                        antivirusPattern = new AntivirusPattern();
                        antivirusPattern.id = 0;
                        antivirusPattern.pattern = blob;
                        // This _id identifies the row that the update below overwrites.
                        antivirusPattern.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        byte[] encrypted = antivirusPattern.pattern;
                        SecretKey key = CryptoUtils.createKey("PATTERN_KEY_PLACEHOLDER");
                        byte[] decrypted;
                        if (key != null) {
                            try {
                                Cipher cipher = Cipher.getInstance("DES");
                                // Mode 2 is Cipher.DECRYPT_MODE. If the key is null or decryption
                                // throws, pattern becomes null, but the object and its id remain,
                                // so the update path still runs.
                                cipher.init(2, key);
                                decrypted = cipher.doFinal(encrypted);
                            } catch (Exception e) {
                                CryptoUtils.LOG.error(e.getMessage(), e);
                                decrypted = null;
                            }
                        } else {
                            decrypted = null;
                        }
                        antivirusPattern.pattern = decrypted;
                    } else {
                        antivirusPattern = null;
                    }
                } finally {
                    // Closes the cursor even when reading or decryption throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // These bytes are encrypted with CryptoUtils.encrypt before storage, and the
                // current time is stored with them as upgrade_time.
                byte[] bytes = apkFileInfo.patternData.getBytes();
                long currentTimeMillis = System.currentTimeMillis();
                // With no existing row a new one is inserted. Otherwise the row with the saved _id
                // is overwritten, so later updates keep reusing that row.
                if (antivirusPattern == null) {
                    ContentValues values = new ContentValues();
                    values.put("pattern", CryptoUtils.encrypt(bytes));
                    values.put("upgrade_time", Long.valueOf(currentTimeMillis));
                    dbHelper.getWritableDatabase().insert("antivirus_pattern", null, values);
                } else {
                    long id = antivirusPattern.id;
                    ContentValues values = new ContentValues();
                    values.put("pattern", CryptoUtils.encrypt(bytes));
                    values.put("upgrade_time", Long.valueOf(currentTimeMillis));
                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    writableDatabase.update("antivirus_pattern", values, "_id=?", new String[]{String.valueOf(id)});
                }
            }
        }
        // The fetched result is returned whether or not anything was stored, so onResult can
        // report the outcome.
        return apkFileInfo;
    }
}
