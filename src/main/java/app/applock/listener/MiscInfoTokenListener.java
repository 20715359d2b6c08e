/*
 * One listener that serves two callers through its untyped target. As a title bar callback it
 * expects a DisguiseLockActivity, and as a Task completion listener it expects a
 * MiscInfoDebugActivity. A target of the wrong type makes the matching cast throw
 * ClassCastException.
 */
package app.applock.listener;

import android.view.View;

import app.ads2.AdmobLogger;
import app.core2.Logger;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import com.welvelix.common.ui.view.TitleBar;

import antivirus.view.CleanResultView;

import fancy.lib.applock.ui.activity.DisguiseLockActivity;
import fancy.lib.main.ui.activity.developer.MiscInfoDebugActivity;


// Shared listener: title bar click, player event dispatch and FCM token result
public final class MiscInfoTokenListener implements TitleBar.h_2, OnCompleteListener {
  public final Object target;

    public MiscInfoTokenListener(Object paramObject) {
    this.target = paramObject;
  }
    
    @Override
    public void c(View view){
            // The presenter from the activity's m field is cast to CleanResultView before
            // onCleanFinished is called, so it must implement that type.
            PresentableBaseActivity activity = (DisguiseLockActivity) this.target;
            ((CleanResultView) activity.m.getPresenter()).onCleanFinished();
    }

    @Override
    public void onComplete(Task paramTask) {
        MiscInfoDebugActivity activity = (MiscInfoDebugActivity) this.target;
        Logger logger = MiscInfoDebugActivity.LOG;
        // On failure the exception is logged, and the stored token and the item comment stay as
        // they were.
        if (!paramTask.isSuccessful()) {
            logger.d("Fetching FCM registration token failed", paramTask.getException());
            return;
        }
        String str = (String)paramTask.getResult();
        AdmobLogger.logConcat("Refreshed token: ", str, logger);
        // The token is kept on the activity and also shown as the comment of pushTokenItem.
        activity.pushInstanceToken = str;
        activity.pushTokenItem.setComment(str);
    }
}
