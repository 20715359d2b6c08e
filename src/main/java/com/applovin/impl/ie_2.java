package com.applovin.impl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import push.PushManager;

/**
 * App lambda of push.PushManager.subscribeToTopic: logs how subscribing to the topic ended.
 */
public final class ie_2 implements OnCompleteListener<Void> {
    public final String topic;

    public ie_2(String topic) {
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The topic is logged either way. A failure also logs the task's exception.
        if (task.isSuccessful()) {
            PushManager.logger.info("Subscribe topic succeeded: " + topic);
        } else {
            PushManager.logger.error("Subscribe topic failed: " + topic, task.getException());
        }
    }
}
