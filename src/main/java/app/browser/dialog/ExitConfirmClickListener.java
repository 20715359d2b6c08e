/*
 * Runs when the user confirms leaving the browser. It closes the sheet, saves the clear-history
 * choice, and queues the housekeeping job with that choice. If history is to be cleared, it plays
 * a clearing animation over a snapshot of the screen. Otherwise it finishes the activity at once.
 */
package app.browser.dialog;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import app.callback.CleanCompleteAnimListener;
import app.callback.DelayedAnimEndListener;
import app.callback.ExitAnimViews;
import app.core2.Logger;

import com.airbnb.lottie.LottieAnimationView;

import fancy.lib.oblebex.service.WebBrowserHouseKeepService;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

import fancybattery.clean.security.phonemaster.R;

public final class ExitConfirmClickListener implements View.OnClickListener {
    public final ExitConfirmSheet sheet;
    public final CheckBox clearHistoryCheckBox;

    public ExitConfirmClickListener(ExitConfirmSheet sheet, CheckBox clearHistoryCheckBox) {
        this.sheet = sheet;
        this.clearHistoryCheckBox = clearHistoryCheckBox;
    }

    @Override
    public final void onClick(View view) {
        ExitConfirmSheet sheet = this.sheet;
        WebBrowserActivity webBrowserActivity = (WebBrowserActivity) sheet.getActivity();
        // Without an activity nothing is saved, queued or animated.
        if (webBrowserActivity == null) {
            return;
        }
        sheet.dismissDialog(webBrowserActivity);
        boolean isChecked = this.clearHistoryCheckBox.isChecked();
        // The choice is saved under clear_history_on_exit in the secure_browser preferences, which
        // ExitConfirmSheet reads to preset its checkbox. apply writes asynchronously.
        SharedPreferences prefs = webBrowserActivity.getSharedPreferences("secure_browser", 0);
        SharedPreferences.Editor editor;
        if (prefs == null) {
            editor = null;
        } else {
            editor = prefs.edit();
        }
        if (editor != null) {
            editor.putBoolean("clear_history_on_exit", isChecked);
            editor.apply();
        }
        // The housekeeping job is queued with id 1009 on every confirmed exit. Its clear_all extra
        // equals the checkbox state.
        Intent intent = new Intent(webBrowserActivity, WebBrowserHouseKeepService.class);
        intent.putExtra("clear_all", isChecked);
        Logger logger = WebBrowserHouseKeepService.logger;
        JobIntentService.enqueueWork(webBrowserActivity, WebBrowserHouseKeepService.class, 1009, intent);
        if (isChecked) {
            // In this branch isExiting is set and the method returns without calling finish.
            webBrowserActivity.isExiting = true;
            View rootView = webBrowserActivity.getWindow().getDecorView().getRootView();
            // The drawing cache is enabled only around taking the snapshot of the root view.
            rootView.setDrawingCacheEnabled(true);
            Bitmap createBitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            TextView textView = (TextView) webBrowserActivity.findViewById(R.id.tv_great);
            TextView textView2 = (TextView) webBrowserActivity.findViewById(R.id.tv_data_cleaned);
            ImageView imageView = (ImageView) webBrowserActivity.findViewById(R.id.iv_vacuum_cleaner);
            LottieAnimationView lottieAnimationView = (LottieAnimationView) webBrowserActivity.findViewById(R.id.lottie_animation);
            DelayedAnimEndListener delayedAnimEndListener = new DelayedAnimEndListener(webBrowserActivity);
            lottieAnimationView.addAnimatorListener(delayedAnimEndListener);
            // The snapshot feeds exitInhaleAnimView, whose listener receives the Lottie view and
            // the two result text views.
            webBrowserActivity.exitInhaleAnimView.setExitInhaleAnimListener(new ExitAnimViews(webBrowserActivity, lottieAnimationView, textView2, textView));
            webBrowserActivity.exitInhaleAnimView.setBitmap(createBitmap);
            imageView.setVisibility(View.VISIBLE);
            // The vacuum image slides from its full height to half its height over 200 ms. For a
            // 120 px image, translationY goes from 120 to 60.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, imageView.getHeight(), imageView.getHeight() / 2.0f);
            ofFloat.setDuration(200L);
            ofFloat.addListener(new CleanCompleteAnimListener(webBrowserActivity, imageView));
            ofFloat.start();
            return;
        }
        // Unchecked exits finish immediately, with no animation.
        webBrowserActivity.finish();
    }
}
