/*
 * Bundles three unrelated UI callbacks behind one object whose single target field is cast
 * differently by each: a language-list item click treats it as ChooseLanguageActivity, an activity
 * result treats it as WebBrowserActivity, and a view click treats it as ResultSourceUtils. The
 * constructor's argument must match the callback the instance is registered for, or the cast
 * throws ClassCastException. The language path saves the code, swaps the locale in LocaleUtils,
 * then recreates or flags each activity in SingletonRegistry's entries before finishing.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import app.applock.AppLockManager;
import language.LanguageLocales;
import app.ui2.SingletonRegistry;
import app.result.ClickCallback;
import app.result.ResultSourceUtils;
import app.torvetor.ThinkItemView;
import app.servicestarter.LocaleUtils;
import zenvetec.DownloadTaskView;

import fancy.lib.main.ui.activity.ChooseLanguageActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;


import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ActionDispatcher
        implements ActivityResultCallback,
        ThinkItemView.OnItemClickListener,
        ClickCallback {
    public final Object target;

    @Override
    public void onItemClick(ThinkItemView view, int position, int itemId) {
        ChooseLanguageActivity activity = (ChooseLanguageActivity) target;
        // position indexes LANGUAGE_CODES directly, so the list rows must be in the same order as
        // that array, and an out-of-range position throws.
        String selectedLanguageCode = ChooseLanguageActivity.LANGUAGE_CODES[position];
        SharedPreferences prefs = activity.getSharedPreferences("main", 0);
        SharedPreferences.Editor editor = null;
        if (prefs != null) {
            editor = prefs.edit();
        }
        if (editor != null) {
            editor.putString("language", selectedLanguageCode);
            editor.apply();
        }

        ChooseLanguageActivity.LOG.debug("Change language to " + ChooseLanguageActivity.LANGUAGE_CODES[position]);
        // A null result from fromCode is treated as the Auto choice: use the recorded fallback
        // locale if one exists, else the current system default.
        Locale locale = LanguageLocales.fromCode(ChooseLanguageActivity.LANGUAGE_CODES[position]);
        if (locale == null) {
            locale = LocaleUtils.fallbackLocale;
            if (locale == null) {
                locale = Locale.getDefault();
            }
            ChooseLanguageActivity.LOG.debug("Target locale is Auto, use default: " + locale);
        }
        // The fallback is recorded only while still null, so later Auto choices reuse the first
        // recorded default rather than whatever default is current then.
        if (LocaleUtils.fallbackLocale == null) {
            LocaleUtils.fallbackLocale = Locale.getDefault();
        }
        LocaleUtils.overrideLocale = locale;
        LocaleUtils.applyLocale(activity.getApplicationContext());

        Iterator iterator = SingletonRegistry.getInstance().entries.iterator();
        while (iterator.hasNext()) {
            ThinkActivity ac = (ThinkActivity) iterator.next();
            // Paused activities are not recreated now; pendingRecreate is set so the flag can be
            // acted on later, while running ones recreate immediately with the new locale.
            if (ac.paused) {
                ac.pendingRecreate = true;
            } else {
                ac.recreate();
            }
        }
        activity.finish();
    }



    @Override
    public void onActivityResult(Object obj) {
        // The ActivityResult contents are not read; a failed download is reported to the browser's
        // presenter with a null argument, and that presenter must implement DownloadTaskView or
        // the cast throws.
        PresentableBaseActivity c = (WebBrowserActivity) target;
        ActivityResult result = (ActivityResult) obj;
        DownloadTaskView v = (DownloadTaskView) c.presenterDelegate.getPresenter();
        v.onDownloadFailed(null);
    }

    @Override
    public void onClick(View v) {
        Context context = ((ResultSourceUtils) target).context;
        // Opening AppLock needs an Activity, so a non-Activity context is logged as an error and
        // the click does nothing.
        if (!(context instanceof Activity)) {
            ResultSourceUtils.LOG.error("Context must be Activity. Ignore AppLock card view.", null);
            return;
        }
        AppLockManager controller = AppLockManager.getInstance(context);
        Activity activity = (Activity) context;
        // getClass() throws NullPointerException if getInstance returned null, before openAppLock
        // runs.
        controller.getClass();
        AppLockManager.openAppLock(activity);
    }

    public ActionDispatcher(Object obj) {
        this.target = obj;
    }

}
