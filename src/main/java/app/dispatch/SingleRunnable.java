/*
 * Wraps one deferred call on a single stored object as a Runnable; run() picks the action from
 * kind and casts target to the type that action needs. The largest branch brings a messaging
 * instance's notification-proxy retention setting in line with the stored preference, then fetches
 * proxied notification data if retention is on.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;

import app.devtools.listeners.DeveloperMenuClickListener;

import executors.DirectExecutor;

import messaging.MessagingRpc;
import messaging.NotificationPrefs;
import messaging.ProxyNotificationInitializer;
import messaging.ProxyRetentionSaver;

public final class SingleRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object target;

    /**
     * Argument order here is (target, kind), the reverse of PairRunnable and TripleRunnable, so
     * callers must not swap them.
     */
    public SingleRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LevelPlayNativeAd.c((LevelPlayNativeAd) target);
                return;
            case 1:
                {
                    FirebaseMessaging messaging = (FirebaseMessaging) target;
                    Context context = messaging.c;
                    ProxyNotificationInitializer.initialize(context);
                    MessagingRpc proxy = messaging.d;
                    boolean retain = messaging.f();
                    // The retention RPC is sent only on Android 10 or later, and only when no
                    // proxy_retention value is stored or the stored one differs from retain. The
                    // success listener gets the context and the new value.
                    if (PlatformVersion.isAtLeastQ()) {
                        SharedPreferences preferences = NotificationPrefs.getPreferences(context);
                        if (!preferences.contains("proxy_retention")
                                || preferences.getBoolean("proxy_retention", false) != retain) {
                            proxy.rpc.setRetainProxiedNotifications(retain).addOnSuccessListener(new DirectExecutor(), new ProxyRetentionSaver(context, retain));
                        }
                    }
                    // Proxied notification data is requested only while f() returns true, and its
                    // success listener runs via messaging.g.
                    if (messaging.f()) {
                        proxy.rpc.getProxiedNotificationData().addOnSuccessListener(messaging.g, new DeveloperMenuClickListener(messaging));
                    }
                    return;
                }
            case 2:
                ((com.google.android.exoplayer2.ui.b_2) target).e(false);
                return;
            // Every kind other than 0, 1 and 2 lands here.
            default:
                InMobiUnifiedIdService.a((InMobiUserDataModel) target);
                return;
        }
    }
}
