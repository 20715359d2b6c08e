/*
 * One click listener is shared by several screens, and the int given at construction decides how
 * the target object is cast and handled. Type 2 finishes a screen check activity, 0 finishes the
 * pattern chooser and 3 does nothing. Type 1 stores a fake region from a developer dialog and then
 * kills the process. Every other value finishes the native interstitial activity once its
 * countdown button is done.
 */
package app.applock.listener;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import adlisteners.NativeInterstitialListener;
import app.core2.Logger;
import fancy.lib.ads.ui.view.CountDownProgressButton;
import fancy.lib.applock.ui.activity.ChooseLockPatternActivity;
import fancy.lib.main.ui.activity.developer.DeveloperActivity;
import fancy.lib.screencheck.ui.activity.ScreenCheckActivity;

import fancybattery.clean.security.phonemaster.R;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public MultiActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        if (actionType == 2) {
            ScreenCheckActivity activity = (ScreenCheckActivity) this.target;
            int i = ScreenCheckActivity.DEFAULT_CODE;
            activity.finish();
        } else if (actionType == 0) {
            ChooseLockPatternActivity chooseLockPatternActivity = (ChooseLockPatternActivity) this.target;
            Logger logger = ChooseLockPatternActivity.LOG;
            chooseLockPatternActivity.finish();
        } else if (actionType == 3) {
            // Case 3 served the ExoPlayer UI library, which is not built.
            return;
        } else if (actionType != 1) {
            CountDownProgressButton countDownProgressButton = (CountDownProgressButton) this.target;
            // The click acts only after the countdown has finished and a listener is set; that
            // listener is cast to NativeInterstitialListener, whose activity is then closed.
            if (countDownProgressButton.finished) {
                CountDownProgressButton.CountDownProgressButtonListener countDownProgressButtonListener = countDownProgressButton.listener;
                if (countDownProgressButtonListener != null) {
                    Activity activity = ((NativeInterstitialListener) countDownProgressButtonListener).activity;
                    activity.finish();
                }
            }
        } else {
            DeveloperActivity.FakeRegionDialogFragment fakeRegionDialogFragment = (DeveloperActivity.FakeRegionDialogFragment) this.target;
            DeveloperActivity developerActivity = (DeveloperActivity) fakeRegionDialogFragment.getActivity();
            // An empty country code shakes the field and keeps the dialog open for another try.
            String obj = fakeRegionDialogFragment.countryCodeEditText.getText().toString();
            if (TextUtils.isEmpty(obj)) {
                Animation loadAnimation = AnimationUtils.loadAnimation(developerActivity, R.anim.shake);
                fakeRegionDialogFragment.countryCodeEditText.startAnimation(loadAnimation);
            } else {
                // The code is trimmed and upper-cased, so " us " is stored as "US" under
                // fake_region in the main preferences.
                String upperCase = obj.trim().toUpperCase();
                SharedPreferences preferences = developerActivity.getSharedPreferences("main", 0);
                SharedPreferences.Editor edit = preferences != null ? preferences.edit() : null;
                if (edit != null) {
                    edit.putString("fake_region", upperCase);
                    edit.apply();
                }
                SharedPreferences preferences2 = developerActivity.getSharedPreferences("main", 0);
                SharedPreferences.Editor edit2 = preferences2 != null ? preferences2.edit() : null;
                if (edit2 != null) {
                    edit2.commit();
                }
                // The debug items are rebuilt and the dialog is dismissed before the process ends.
                developerActivity.populateDebugItems();
                fakeRegionDialogFragment.dismiss();
                // Ending the app's own process drops all in-memory state, so the stored region is
                // read again only when the app starts anew.
                Process.killProcess(Process.myPid());
            }
        }
    }
}
