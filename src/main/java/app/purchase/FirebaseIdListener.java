package app.purchase;

import a5.m_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

import p4.l_2;

// Shared listener: completes the Firebase user id request, or forwards an event to a listener-set listener.
public final class FirebaseIdListener implements OnCompleteListener, l_2.a_2 {
    public final Object first;
    public final Object second;

    public FirebaseIdListener(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override // p4.l_2.a_2
    public void invoke(Object obj) {
        u4.b_2.a_2 eventTime = (u4.b_2.a_2) this.first;
        m_2 eventData = (m_2) this.second;
        ((u4.b_2) obj).f(eventTime, eventData);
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
