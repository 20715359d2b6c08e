/*
 * Answers whether given permission requests are granted and reports permission events to
 * analytics. Each isFeature...Enabled method creates its PermissionItem from PermissionManager on
 * first use, keeps it in a static field, and applies one shared status rule. The has... methods
 * are aliases over request ids 15 and 5. scheduleUsageReport sends the user to usage access
 * settings and queues a delayed follow-up. PermissionSlide supplies the name, image and background
 * color for a permission slide source.
 */
package app.core3;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ironsource.mj_2;

import fancy.battery.MainApplication;

import io.bidmachine.R;

import java.util.HashMap;

import androidx.fragment.app.e0_2;
import analytics.Analytics;
import app.core2.AppContext;
import app.collection.MapBuilder;
import config.ConfigSource;
import app.permission2.PermissionHelper;
import app.permission2.PermissionManager;
import androidx.core.content.ContextCompat;
import ads3.AdMediationManager;
import app.permission3.PermissionItem;

public final class FeatureToggles {
    /**
     * Lazily filled PermissionItem caches, one per request id (5, 8, 1, 15). Each stays null until
     * its isFeature...Enabled method first runs, and is reused on every later call.
     */
    public static PermissionItem featureFive;
    public static PermissionItem featureEight;
    public static PermissionItem featureOne;
    public static PermissionItem featureFifteen;
    public static PermissionItem notificationHelper;
    public static final int[] FEATURE_IDS = {};

    /**
     * A status of 1 counts as granted, -1 defers to isPermissionChecked, and any other status is
     * false; the three methods below use the same rule. For example, if request 15 reports -1 and
     * isPermissionChecked is true, the result is true.
     */
    public static boolean isFeatureFifteenEnabled(final Context context) {
        if (FeatureToggles.featureFifteen == null) {
            FeatureToggles.featureFifteen = PermissionManager.resolveImpl().createRequest(15);
        }
        final PermissionItem featureFifteen = FeatureToggles.featureFifteen;
        final int checkStatus = featureFifteen.checkStatus(context);
        return checkStatus == 1 || (checkStatus == -1 && featureFifteen.isPermissionChecked(context));
    }

    public static boolean isFeatureFiveEnabled(final Context context) {
        if (FeatureToggles.featureFive == null) {
            FeatureToggles.featureFive = PermissionManager.resolveImpl().createRequest(5);
        }
        final PermissionItem featureFive = FeatureToggles.featureFive;
        final int checkStatus = featureFive.checkStatus(context);
        return checkStatus == 1 || (checkStatus == -1 && featureFive.isPermissionChecked(context));
    }

    public static boolean isFeatureOneEnabled(final Context context) {
        if (FeatureToggles.featureOne == null) {
            FeatureToggles.featureOne = PermissionManager.resolveImpl().createRequest(1);
        }
        final PermissionItem featureOne = FeatureToggles.featureOne;
        final int checkStatus = featureOne.checkStatus(context);
        return checkStatus == 1 || (checkStatus == -1 && featureOne.isPermissionChecked(context));
    }

    public static boolean isFeatureEightEnabled(final Context context) {
        if (FeatureToggles.featureEight == null) {
            FeatureToggles.featureEight = PermissionManager.resolveImpl().createRequest(8);
        }
        final PermissionItem featureEight = FeatureToggles.featureEight;
        final int checkStatus = featureEight.checkStatus(context);
        return checkStatus == 1 || (checkStatus == -1 && featureEight.isPermissionChecked(context));
    }

    /** All-files access (request 15). */
    public static boolean hasAllFilesAccess(final Context context) {
        return isFeatureFifteenEnabled(context);
    }

    /** Notification access (request 5). */
    public static boolean hasNotificationAccess(final Context context) {
        return isFeatureFiveEnabled(context);
    }

    /**
     * Gives the same answer as hasNotificationAccess, since both end in isFeatureFiveEnabled, so
     * the two can never disagree.
     */
    public static boolean hasNotificationPermission(final Context context) {
        return isFeatureFiveEnabled(context);
    }

    /**
     * Steps run in order: open usage access settings for the activity, mark the ad load start
     * time, then post an mj_2 built from a fresh e0_2 and the label "Usage". The task goes on the
     * shared AppContext handler and runs 60,000 ms (one minute) later. The posted task is not
     * given the activity.
     */
    public static void scheduleUsageReport(final Activity activity) {
        PermissionHelper.openUsageAccessSettings(activity, 0, true);
        AdMediationManager.getInstance().getClass();
        AdMediationManager.markLoadStartTime();
        final e0_2 usageCheck = new e0_2();
        AppContext.handler.postDelayed(new mj_2(3, usageCheck, "Usage"), 60000L);
    }

    /**
     * Logs one "PER_Require" event with the permission name under "permission" and the outcome
     * under "granted".
     */
    public static void reportPermissionRequest(final String s, final boolean b) {
        final Analytics instance = Analytics.getInstance();
        final HashMap of = MapBuilder.of("permission", s);
        of.put("granted", b);
        instance.logEvent("PER_Require", of);
    }

    /**
     * Single-method check that reports whether some condition currently holds.
     */
    public interface ConditionCheck {
        boolean isSatisfied();
    }

    /**
     * Keeps the application context taken from MainApplication. Each getter resolves its resource
     * through that context on every call, with nothing cached.
     */
    public static final class PermissionSlide extends ConfigSource {
        public final Context appContext;

        public PermissionSlide(final MainApplication mainApplication) {
            this.appContext = mainApplication.getApplicationContext();
        }

        @Override
        public final String getAppName() {
            return this.appContext.getString(R.string.app_name);
        }

        public final Drawable getSlideDrawable() {
            return ContextCompat.getDrawable(this.appContext, fancybattery.clean.security.phonemaster.R.drawable.img_vector_fc_main_screen);
        }

        public final int getSlideBackgroundColor() {
            return ContextCompat.getColor(this.appContext, fancybattery.clean.security.phonemaster.R.color.permission_slides_background);
        }
    }
}
