package io.bidmachine;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * App lambda of push.PushManager.subscribeToTopic: once Firebase's topic service is ready, joins
 * the topic.
 */
public final class s0_2 implements SuccessContinuation<Object, Void> {
    public final String topic;

    public s0_2(String topic) {
        this.topic = topic;
    }

    @Override
    public Task<Void> then(Object topicsSubscriber) {
        // The topics-service argument is ignored. The returned task completes with the
        // subscription, so its failure reaches the chained task.
        return FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }
}
