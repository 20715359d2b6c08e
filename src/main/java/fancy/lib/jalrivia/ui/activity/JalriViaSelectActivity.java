/*
 * Hosts the photo selection screen: on creation it shows the gallery fragment, routes back
 * presses, and on a fresh start stores the entry time in the photo_compressor preferences. The
 * isGalleryShown flag ties these together: showGalleryFragment sets it, and the back callback
 * reads it to choose between returning to the gallery and finishing. Finishing goes through an
 * interstitial request first, and destroying the activity queues a cleanup task on a background
 * pool.
 */
package fancy.lib.jalrivia.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ads3.AdMediationManager;
import ads3.AdPlacementProvider;

import adtype.AdType;

import app.browser.task.DownloadsCleanupTask;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import app.actions.JalriViaGalleryFragment;

import app.common.InterstitialUtil;

import java.util.ArrayList;

import presenter.Presenter;

import app.core2.ThreadPools;

public class JalriViaSelectActivity extends AppBaseActivity<Presenter> implements AdPlacementProvider {
    public static final int DEFAULT_POSITION;
    public ArrayList selectedPhotos = new ArrayList();
    /**
     * Starts true because onCreate shows the gallery before any back press can arrive; when it is
     * false, back returns to the gallery instead of closing.
     */
    public boolean isGalleryShown = true;

    static {
        DEFAULT_POSITION = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_compress_select);
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_JalriVia");
        showGalleryFragment();

        // Registered with this activity as its lifecycle owner, so the dispatcher drops the
        // callback when the activity is destroyed.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isGalleryShown) {
                    finish();
                } else {
                    showGalleryFragment();
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // Only a fresh start records the time; a recreation after a configuration change passes a
        // saved state and skips it.
        if (savedInstanceState == null) {
            long enterTime = System.currentTimeMillis();
            SharedPreferences preferences = getSharedPreferences("photo_compressor", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = preferences == null ? null : preferences.edit();
            if (ed == null) {
                return;
            }
            ed.putLong("last_enter_photo_compress_time", enterTime);
            ed.apply();
        }
    }

    @Override
    public final void onDestroy() {
        Context applicationContext = getApplicationContext();

        // The task runs asynchronously on the high-priority pool and can outlive this activity, so
        // it gets the application context rather than the activity.
        ThreadPools.highPriority.execute(new DownloadsCleanupTask(applicationContext, 1));

        super.onDestroy();
    }

    @Override
    public final void finish() {
        String adPlacement = "I_JalriVia";
        // The activity is finished once the interstitial is done, whether it was shown or not
        InterstitialUtil.InterstitialCallback listener = new InterstitialUtil.InterstitialCallback() {
            @Override
            public void onShown(Activity activity, String s) {
                finishActivity();
            }

            @Override
            public void onFailedToShow(Activity currentAct) {
                finishActivity();
            }
        };
        // A back press while the gallery is showing also lands here, so leaving the screen that
        // way goes through the ad request before finishActivity closes it.
        InterstitialUtil.requestInterstitial(this, adPlacement, listener);
    }

    public final void showGalleryFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Looking fragments up by tag lets repeated calls reuse the same gallery instance instead
        // of adding a new one each time.
        Fragment previewFragment = getSupportFragmentManager().findFragmentByTag(
                "preview_fragment");
        if (previewFragment != null) {
            transaction.hide(previewFragment);
        }

        Fragment galleryFragment = getSupportFragmentManager().findFragmentByTag("gallery_fragment");
        if (galleryFragment == null) {
            galleryFragment = new JalriViaGalleryFragment();
            transaction.add(R.id.fragment_container, galleryFragment, "gallery_fragment");
        } else {
            transaction.show(galleryFragment);
        }

        // commitAllowingStateLoss lets this run even after the activity state has been saved,
        // where a plain commit would throw.
        transaction.commitAllowingStateLoss();
        isGalleryShown = true;
    }

}
