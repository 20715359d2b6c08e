package topics;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Runs once Firebase's topic service is ready: leaves the topic.
 */
public final class UnsubscribeContinuation implements SuccessContinuation<Object, Void> {
    public final String topic;

    public UnsubscribeContinuation(String topic) {
        this.topic = topic;
    }

    @Override
    public Task<Void> then(Object topicsSubscriber) {
        return FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }
}
