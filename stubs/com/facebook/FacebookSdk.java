// Stand-in for com.facebook.FacebookSdk (Facebook SDK, not served): app events and graph calls keep
// nothing. It knows the application context, the app id from the manifest meta-data
// "com.facebook.sdk.ApplicationId", and an executor. a, b, e, f, g are the shipped (obfuscated) class's
// feature switches (kept), and c(context, appId) its install ping (nothing is sent).
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FacebookSdk {
    public static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

    private static volatile Context applicationContext;
    private static volatile String applicationId;
    private static volatile boolean initialized;
    private static ExecutorService executor;
    private static final boolean[] features = new boolean[5];

    private FacebookSdk() {
    }

    public interface InitializeCallback {
        void onInitialized();
    }

    public static synchronized void sdkInitialize(Context context) {
        sdkInitialize(context, null);
    }

    public static synchronized void sdkInitialize(Context context, InitializeCallback callback) {
        if (!initialized) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            applicationContext = app;
            // An app id that is still missing stays null here, where the Facebook SDK throws
            // instead.
            if (applicationId == null) {
                applicationId = readApplicationId(app);
            }
            initialized = true;
        }
        if (callback != null) {
            callback.onInitialized();
        }
    }

    private static String readApplicationId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(APPLICATION_ID_PROPERTY);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            // The Facebook SDK throws FacebookSdkNotInitializedException here, not
            // IllegalStateException.
            throw new IllegalStateException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return applicationContext;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "FacebookSdk");
                t.setDaemon(true);
                return t;
            });
        }
        return executor;
    }

    /** The install ping for the app id: there is no Facebook here, so nothing is sent. */
    public static void c(Context context, String applicationId) {
    }

    public static void a(boolean enabled) {
        setFeature(0, enabled);
    }

    public static void b(boolean enabled) {
        setFeature(1, enabled);
    }

    public static void e(boolean enabled) {
        setFeature(2, enabled);
    }

    public static void f(boolean enabled) {
        setFeature(3, enabled);
    }

    public static void g(boolean enabled) {
        setFeature(4, enabled);
    }

    private static synchronized void setFeature(int index, boolean enabled) {
        features[index] = enabled;
    }
}
