package app.applock.listener;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import app.core2.Logger;
import messaging.PendingTask;
import app.torvetor.ThinkItemView;
import fancy.lib.applock.ui.activity.AppLockSettingsActivity;
import fancy.lib.applock.ui.activity.SecurityQuestionActivity;

import io.bidmachine.TrackEventType;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.util.Executable;
import io.bidmachine.utils.lazy.LazyValue;

/**
 * A single class serving several callback interfaces; each method casts target to its own type, so
 * only the method that matches the constructor argument may be called.
 */
public final class SettingsDialogListener implements ThinkItemView.OnItemClickListener, LazyValue, Executable, OnSuccessListener {

    public final Object target;

    public SettingsDialogListener(Object target) {
        this.target = target;
    }

    @Override
    public void onItemClick(ThinkItemView view, int position, int id) {
        AppLockSettingsActivity activity = (AppLockSettingsActivity) target;
        Logger logger = AppLockSettingsActivity.LOG;
        // Item id 101 opens the lock type chooser and 104 opens the security question screen;
        // other ids are ignored.
        if (id == 101) {
            new AppLockSettingsActivity.LockTypeDialog().show(activity, "ChooseLockTypeDialogFragment");
        } else if (id == 104) {
            activity.startActivity(new Intent(activity, SecurityQuestionActivity.class));
        }
    }

    @Override
    public void execute(Object o) {
        MraidAdView.e_2.b((MraidAdView.e_2) target, (String) o);
    }

    @Override
    public Object get() {
        return io.bidmachine.r0_2.a((TrackEventType) target);
    }

    @Override
    public void onSuccess(Object o) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
        PendingTask pendingTask = (PendingTask) o;
        // The pending task runs only when that check on the messaging instance passes.
        if (firebaseMessaging.f.a()) {
            pendingTask.run();
        }
    }
}
