package app.purchase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

// Completes the Firebase user id request. (Its other case forwarded media3 player events: SDK internals, left out.)
public final class FirebaseIdListener implements OnCompleteListener {
    public final Object first;
    public final Object second;

    public FirebaseIdListener(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public void onComplete(Task task) {
        GoogleIdHelper googleIdHelper = (GoogleIdHelper) this.first;
        CountDownLatch countDownLatch = (CountDownLatch) this.second;
        if (task.isSuccessful()) {
            googleIdHelper.firebaseUserId = (String) task.getResult();
        }
        countDownLatch.countDown();
    }
}
