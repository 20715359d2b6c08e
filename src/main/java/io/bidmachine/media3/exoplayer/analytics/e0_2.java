package io.bidmachine.media3.exoplayer.analytics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import push.PushManager;
import push.PushProfileStore;

/**
 * App lambda of push.PushManager.unsubscribeToTopic: once leaving the topic succeeded, takes it off
 * the stored pending-unsubscribe list; on failure it stays there.
 */
public final class e0_2 implements OnCompleteListener<Void> {
    public final PushManager manager;
    public final String topic;

    public e0_2(PushManager manager, String topic) {
        this.manager = manager;
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // A canceled task counts as unsuccessful here too.
        if (!task.isSuccessful()) {
            PushManager.logger.error("Unsubscribe topic failed: " + topic, task.getException());
            return;
        }
        PushManager.logger.info("Unsubscribe topic succeeded: " + topic);
        ArrayList topics = PushProfileStore.getUnsubscribeTopics(manager.appContext);
        // remove(Object) drops the first equal entry; if the topic is absent, the list is saved
        // unchanged.
        topics.remove(topic);
        PushProfileStore.saveUnsubscribeTopics(manager.appContext, topics);
    }
}
