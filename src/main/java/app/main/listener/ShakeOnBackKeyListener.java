/*
 * Catches the back key on the exit reminder dialog and plays the shake animation on the given view
 * instead of letting the dialog close. All other keys pass through.
 */
package app.main.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import fancy.lib.main.ui.activity.BaseMainActivity;

import fancybattery.clean.security.phonemaster.R;

public final class ShakeOnBackKeyListener implements DialogInterface.OnKeyListener {
    public final BaseMainActivity.ExitReminderDialogFragment fragment;
    public final View view;

    public ShakeOnBackKeyListener(BaseMainActivity.ExitReminderDialogFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        Fragment fragment = this.fragment;
        // 4 is KeyEvent.KEYCODE_BACK. Returning false leaves other keys to the dialog's default
        // handling, while returning true below consumes back.
        if (keyCode != 4) {
            fragment.getClass();
            return false;
        }
        Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.shake);
        this.view.startAnimation(animation);
        return true;
    }
}
