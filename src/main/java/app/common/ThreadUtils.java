/*
 * Small app-wide helpers: a region lookup that prefers an override stored in preferences, a switch
 * read from the application delegate's config, bucketed count labels, a feedback mail chooser,
 * package version lookups and a sleep that swallows interruption. Many public methods are one-line
 * aliases that forward to a single implementation, so a change to isEnabled, formatCountRange,
 * sendFeedbackEmail or sleepQuietly affects every alias. No state is kept beyond the logger.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.servicestarter.AppUtils;
import app.core2.Logger;

import fancy.lib.application.ApplicationDelegateManager;

import fancybattery.clean.security.phonemaster.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ThreadUtils {
    public static final Logger LOG = Logger.forClass(ThreadUtils.class);

    /**
     * A non-empty fake_region string in the main preferences wins over the device country code
     * from AppUtils; the preferences are fetched twice, but both reads give the same value.
     */
    public static String getRegion(Context context) {
        String region;
        SharedPreferences sharedPreferences = context.getSharedPreferences("main", 0);
        if(TextUtils.isEmpty(sharedPreferences == null ? null : sharedPreferences.getString("fake_region", (String)null))) {
            region = AppUtils.getCountryCode(context);
        } else {
            SharedPreferences fakeRegionPrefs = context.getSharedPreferences("main", 0);
            region = fakeRegionPrefs == null ? null : fakeRegionPrefs.getString("fake_region", (String)null);
        }

        return region;
    }

    public static boolean isEnabled() {
        // Reads static state directly, so ApplicationDelegateManager.instance and its config must
        // be set up before this or any alias below is called.
        return ApplicationDelegateManager.instance.config.enabled;
    }

    /** Debug build: the delegate config's enabled flag. */
    public static boolean isDebug() {
        return isEnabled();
    }

    public static boolean isDebugBuild() {
        return isEnabled();
    }

    public static boolean isDebugMode() {
        return isEnabled();
    }

    public static boolean isDebuggable() {
        return isEnabled();
    }

    public static String getRangeLabel(long count) {
        return formatCountRange(count);
    }

    public static String getCountRange(long count) {
        return formatCountRange(count);
    }

    public static void sendFeedback(FragmentActivity act) {
        sendFeedbackEmail(act);
    }

    /** Contact us: opens the feedback mail. */
    public static void clearActivity(FragmentActivity act) {
        sendFeedbackEmail(act);
    }

    public static void sleep(long ms) {
        sleepQuietly(ms);
    }

    /**
     * Buckets count into a label: 0 gives 0, 3 gives 0 ~ 5, 250 gives 200 ~ 300, 4500 gives 4k ~
     * 5k, 45000 gives 40k ~ 50k, and 100000 or more gives > 100k. Negative counts fall into 0 ~ 5
     * because they pass the count < 5 test.
     */
    public static String formatCountRange(long count) {
        String retValue;
        if(count == 0L) {
            retValue = "0";
        } else if(count < 5L) {
            retValue = "0 ~ 5";
        } else if(count < 10L) {
            retValue = "5 ~ 10";
        } else if(count < 20L) {
            retValue = "10 ~ 20";
        } else if(count < 50L) {
            retValue = "20 ~ 50";
        } else if(count < 100L) {
            retValue = "50 ~ 100";
        } else if(count < 1000L) {
            retValue = (new StringBuilder()).append(count / 100L).append("00").append(" ~ ").append(count / 100L + 1L).append("00").toString();
        } else if(count < 10000L) {
            retValue = (new StringBuilder()).append(count / 1000L).append("k").append(" ~ ").append(count / 1000L + 1L).append("k").toString();
        } else if(count < 100000L) {
            retValue = (new StringBuilder()).append(count / 10000L).append("0k").append(" ~ ").append(count / 10000L + 1L).append("0k").toString();
        } else {
            retValue = "> 100k";
        }

        return retValue;
    }

    /**
     * The SEND intent carries the recipient and a subject made of a fixed tag, the version name
     * and a US-locale timestamp; the SENDTO mailto selector limits the chooser to apps that handle
     * mail.
     */
    public static void sendFeedbackEmail(FragmentActivity act) {
        String timestamp = (new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US)).format(new Date());
        String subject = (new StringBuilder()).append("[FancyClean]").append("[").append(getVersionName((Context)act)).append("]").append("[").append(timestamp).append("]").toString();
        Intent emailIntent = new Intent("android.intent.action.SENDTO");
        emailIntent.setData(Uri.parse("mailto://"));
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.setSelector(emailIntent);
        act.startActivity(Intent.createChooser(intent, act.getString(R.string.title_send_email)));
    }

    public static void sleepQuietly(long ms) {
        // On interruption this returns early with the thread's interrupt status cleared, and the
        // caller is not told that the sleep was cut short.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            LOG.error((String)null, (Throwable)e);
        }

    }

    public static int getVersionCode(Context context) {
        // Returns -1 when the package manager cannot find this app's own package.
        int versionCode;
        try {
            String packageName = context.getPackageName();
            LOG.debug((new StringBuilder()).append("pkgName: ").append(packageName).toString());
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.error(e.getMessage(), (Throwable)null);
            e.printStackTrace();
            versionCode = -1;
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Falls back to unknown when the package lookup fails; this string also ends up in the
        // feedback mail subject.
        String versionName;
        try {
            String packageName = context.getPackageName();
            LOG.debug((new StringBuilder()).append("pkgName: ").append(packageName).toString());
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.error(e.getMessage(), (Throwable)null);
            e.printStackTrace();
            versionName = "unknown";
        }

        return versionName;
    }
}
