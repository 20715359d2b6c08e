/*
 * Click listener whose behaviour is chosen by the type passed in. Type 0 finishes a
 * DialogFragmentActivity, and any other value calls applyDuration(3) on a RecentAppDurationSheet,
 * so the target object must match that type or the cast fails.
 */
package app.ui4;

import android.view.View;

import app.recentapp.statistics.RecentAppDurationSheet;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                DialogFragmentActivity dialogFragmentActivity = (DialogFragmentActivity) obj;
                int i2 = DialogFragmentActivity.NO_ANIM;
                dialogFragmentActivity.finish();
                return;
            default:
                ((RecentAppDurationSheet) obj).applyDuration(3);
                return;
        }
    }
}
