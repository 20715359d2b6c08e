// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging, not served):
// there is no messaging service, so token requests and topic changes fail with SERVICE_NOT_AVAILABLE.
// Besides the public API it has the members of the shipped (obfuscated) class that the app's code reads:
// c() = getInstance(), c = context, d = its Play services calls (messaging.MessagingRpc), f = auto-init switch, f() = retain proxied notifications, g = init
// executor, g() = start sync, i = topics-subscriber task, a() = blocking token, m = token store.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    public static final String INSTANCE_ID_SCOPE = "FCM";
    static final String SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private static FirebaseMessaging instance;
    public static a_2 m;

    public final Context c;
    public final messaging.MessagingRpc d;
    public final AutoInit f = new AutoInit();
    public final ExecutorService g = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Firebase-Messaging-Init");
        t.setDaemon(true);
        return t;
    });
    public final Task<Object> i = Tasks.forException(new IOException(SERVICE_NOT_AVAILABLE));

    private FirebaseMessaging(Context context) {
        this.c = context;
        this.d = new messaging.MessagingRpc(context);
    }

    /** The process's instance, bound to the running application (as FirebaseApp would bind it). */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            Context app = currentApplication();
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            instance = new FirebaseMessaging(app);
            m = new a_2(app);
        }
        return instance;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public static FirebaseMessaging c() {
        return getInstance();
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException(SERVICE_NOT_AVAILABLE));
    }

    public Task<Void> deleteToken() {
        return Tasks.forException(new IOException(SERVICE_NOT_AVAILABLE));
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forException(new IOException(SERVICE_NOT_AVAILABLE));
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Tasks.forException(new IOException(SERVICE_NOT_AVAILABLE));
    }

    public boolean isAutoInitEnabled() {
        return f.a();
    }

    /**
     * Only stores the switch; FirebaseMessaging also starts a token sync when it is turned on.
     */
    public void setAutoInitEnabled(boolean enable) {
        f.set(enable);
    }

    /** The blocking token fetch: fails, there is no messaging service. */
    public String a() throws IOException {
        throw new IOException(SERVICE_NOT_AVAILABLE);
    }

    /** Whether proxied notifications are retained: only with a messaging service, so never here. */
    public boolean f() {
        return false;
    }

    /** Starts the token sync when one is due: with no service there is nothing to sync. */
    public void g() {
    }

    public static final class AutoInit {
        /**
         * Held in memory only, so a restart gives true again; FirebaseMessaging persists this
         * setting.
         */
        private volatile boolean enabled = true;

        public boolean a() {
            return enabled;
        }

        void set(boolean enable) {
            enabled = enable;
        }
    }
}
