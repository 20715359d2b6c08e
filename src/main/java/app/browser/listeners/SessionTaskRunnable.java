/*
 * Saves a tab WebView's back-forward state to that tab's record file when run. The WebView, its
 * WebBackForwardList and the saved Bundle arrive through three untyped fields, and mode selects
 * the task; only 0 is handled. A null or empty history deletes any existing record. Otherwise the
 * Bundle is marshalled through a Parcel and the bytes replace the file's contents. I/O failures
 * are logged, not rethrown.
 */
package app.browser.listeners;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.webkit.WebBackForwardList;

import app.browser2.TabFiles;

import app.core2.Logger;

import app.servicestarter.FileSizeUtils;



import fancy.lib.oblebex.ui.view.TabWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;


public final class SessionTaskRunnable implements Runnable {
    /**
     * Any mode other than 0 makes run throw IllegalStateException.
     */
    private final int mode;

    /**
     * In mode 0 these fields must hold a TabWebView, a WebBackForwardList and a Bundle, in that
     * order, or the casts fail.
     */
    private final Object first;
    private final Object second;
    private final Object third;

    public SessionTaskRunnable(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                TabWebView webView = (TabWebView) this.first;
                WebBackForwardList backForwardList = (WebBackForwardList) this.second;
                Bundle currentState = (Bundle) this.third;
                Logger logger = TabWebView.logger;
                File backForwardRecordFile = TabFiles.getBackForwardRecordFile(webView.getContext(), webView.tabId);
                FileSizeUtils.prepareFile(backForwardRecordFile);
                // With no history to save, a leftover record file is removed. A failed delete is
                // only logged and the task ends.
                if (backForwardList == null || backForwardList.getSize() <= 0) {
                    if (backForwardRecordFile.exists()) {
                        if (!backForwardRecordFile.delete()) {
                            logger.error("Fail to delete file, path: " + backForwardRecordFile.getAbsolutePath(), null);
                        }
                    }
                    break;
                }
                // writeToParcel starts at position 0, so marshall returns exactly the Bundle's
                // bytes.
                Parcel parcel = Parcel.obtain();
                parcel.setDataPosition(0);
                currentState.writeToParcel(parcel, 0);
                byte[] bytes = parcel.marshall();
                // The Parcel is recycled once marshall has produced the byte array, which no
                // longer depends on it.
                parcel.recycle();
                FileOutputStream fileOutputStream = null;
                try {
                    try {
                        // Append mode is off, so the file is truncated and holds only the latest
                        // snapshot.
                        fileOutputStream = new FileOutputStream(backForwardRecordFile, false);
                        fileOutputStream.write(bytes);
                    } finally {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    }
                } catch (IOException e) {
                    logger.error(null, e);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown mode: " + mode);
        }
    }
}
