// Stand-in for com.google.android.gms.cloudmessaging.Rpc (Play services cloud messaging, not served):
// the channel to Google Play services' messaging; there is none here, so each call fails with
// SERVICE_NOT_AVAILABLE, as the real one does when Play services is missing or too old.
package com.google.android.gms.cloudmessaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class Rpc {
    private final Context context;

    public Rpc(Context context) {
        this.context = context;
    }

    public Task<Void> setRetainProxiedNotifications(boolean retain) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    public Task<CloudMessage> getProxiedNotificationData() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
