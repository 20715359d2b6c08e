/*
 * Two static helpers: one lazily builds a process-wide AppUpdateModule and returns its
 * UpdateManager, and the other posts a task to the main looper.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.update.AppUpdateModule;
import app.update.UpdateContext;
import app.update.UpdateManager;
import app.update.UpdateModuleHolder;

public final class ScarSdkProvider {

    public static UpdateManager getSharedInstance(Context context) {
        AppUpdateModule module;
        Class cls = UpdateModuleHolder.class;
        // Locking on the holder class means concurrent callers build only one module.
        synchronized (cls) {
            if (UpdateModuleHolder.instance == null) {
                Context appCtx = context.getApplicationContext();
                // Prefers the application context so the singleton does not keep a shorter-lived
                // context, and falls back to the given one when it is null.
                context = appCtx != null ? appCtx : context;
                UpdateModuleHolder.instance = new AppUpdateModule(new UpdateContext(context));
            }
            module = UpdateModuleHolder.instance;
        }
        return (UpdateManager) module.manager.get();
    }

    public static void runOnMainThread(Runnable task) {
        // A zero delay still queues the task behind pending messages instead of running it inline,
        // even when called on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(task, 0L);
    }
}
