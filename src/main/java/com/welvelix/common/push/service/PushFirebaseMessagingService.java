package com.welvelix.common.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import push.PushRouter;

/**
 * The push messaging service: binds the push router to the application on creation. Messages come
 * only through the started intents; it offers no binding.
 */
public class PushFirebaseMessagingService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Called for its effect alone; the returned instance is not kept.
        PushRouter.getInstance(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null: nothing can bind to this service.
        return null;
    }
}
