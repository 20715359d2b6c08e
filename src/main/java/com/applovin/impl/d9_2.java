package com.applovin.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;

import app.browser.listeners.StateRestoreRunnable;
import app.browser2.TabFiles;

import fancy.lib.oblebex.ui.view.TabWebView;

import oblebex.WebViewUrlConsumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The app's merged lambda (not AppLovin code), run on a worker thread. Kind 3: reads the tab's
 * saved back/forward record and hands it to the tab's WebView on the main thread; with no record
 * the tab goes on with its first url.
 */
public final class d9_2 implements Runnable {
    public final TabWebView webView;
    public final FragmentActivity activity;
    public final WebViewUrlConsumer consumer;
    public final int kind;
    // Kind 2 (video compressing screen, P8): the presenter's progress listener, the view, the result.
    public final Object target;
    public final Object view;
    public final Object argument;

    /**
     * Browser tab use, kind 3. Leaves the kind 2 fields null.
     */
    public d9_2(TabWebView webView, FragmentActivity activity, WebViewUrlConsumer consumer, int kind) {
        this.webView = webView;
        this.activity = activity;
        this.consumer = consumer;
        this.kind = kind;
        this.target = null;
        this.view = null;
        this.argument = null;
    }

    /**
     * Kind 2 use. Leaves the browser fields null.
     */
    public d9_2(Object target, Object view, Object argument, int kind) {
        this.webView = null;
        this.activity = null;
        this.consumer = null;
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // A video is done: the compressing screen shows its result.
                ((fz.VideoCompressingView) view).showCompressResult((videomodel.CompressResult) argument);
                return;
            case 3: {
                // The tab's WebView is only handed its state through this main-thread handler,
                // never from this worker thread.
                Handler handler = new Handler(Looper.getMainLooper());
                File file = TabFiles.getBackForwardRecordFile(webView.getContext(), webView.tabId);
                Bundle state = null;
                // A missing or empty record leaves state null, the same as a failed read.
                if (file.exists() && file.length() > 0) {
                    // The whole file goes into one array sized by its length cast to int.
                    byte[] bytes = new byte[(int) file.length()];
                    try (FileInputStream in = new FileInputStream(file)) {
                        int read = 0;
                        // read may return fewer bytes than asked, so this loops until the array is
                        // full or the stream ends. Only the bytes read are unmarshalled.
                        while (read < bytes.length) {
                            int n = in.read(bytes, read, bytes.length - read);
                            if (n < 0) {
                                break;
                            }
                            read += n;
                        }
                        Parcel parcel = Parcel.obtain();
                        parcel.unmarshall(bytes, 0, read);
                        // unmarshall leaves the position at the end, so it is reset before
                        // readBundle.
                        parcel.setDataPosition(0);
                        state = parcel.readBundle(getClass().getClassLoader());
                        parcel.recycle();
                    } catch (IOException | RuntimeException e) {
                        TabWebView.logger.error("Fail to read back forward record, path: " + file.getAbsolutePath(), e);
                        state = null;
                    }
                }
                if (state != null) {
                    handler.post(new StateRestoreRunnable(webView, state, consumer, 0));
                } else {
                    // null tells the consumer there is no record to restore.
                    handler.post(() -> consumer.accept(null));
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
