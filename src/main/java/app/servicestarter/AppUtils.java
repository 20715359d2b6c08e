/*
 * Static helpers over Android platform services: package queries (labels, versions, install and
 * system status, launcher packages), screen dp and pixel sizes, status-bar visibility and icon
 * appearance, network and foreground state, a country code, file URIs, bitmap conversion and
 * saving, and sharing text. The methods keep no state between calls, and a few are aliases that
 * only delegate to another method here. Most package lookups catch the not-found case, log it
 * through the shared logger, and return null or false instead of throwing, so callers must handle
 * those results.
 */
package app.servicestarter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.core2.CrashReporter;
import app.core2.Logger;

import com.welvelix.common.activity.ThinkActivity;


import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class AppUtils {
    /**
     * Shared by every method here for warnings and errors; the tag comes from Logger.createTag
     * with an empty argument.
     */
    public static final Logger logger = new Logger(Logger.createTag(""));
    /**
     * A second name for the same logger instance, so logging through either is identical.
     */
    public static final Logger LOG = logger;

    /**
     * 图片转Bitmap
     *
     * @param drawable 图片
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable already wraps a bitmap, so that bitmap is returned without drawing
        // anything.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = null;
        // A drawable with no intrinsic size (getIntrinsicWidth or getIntrinsicHeight at 0 or -1,
        // as for a plain color) cannot size a bitmap, so null is returned.
        if (width > 0 && height > 0) {
            // Any drawable that is not fully opaque gets ARGB_8888 to keep its alpha; an opaque
            // one uses RGB_565, which takes 2 bytes per pixel instead of 4.
            bitmap = Bitmap.createBitmap(width, height,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // setBounds changes the drawable's own bounds, which stay in place for later users of
            // the same drawable.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Fields copied by getApkInfo from a parsed APK file that need not be installed.
     */
    public static final class ApkInfo {
        public String label;
        public String versionName;
        public String packageName;
        public int versionCode;
    }

    /**
     * 获取Apk文件信息
     *
     * @param pm     PackageManager
     * @param apkFile Apk文件
     */
    public static ApkInfo getApkInfo(PackageManager pm, File apkFile) {
        String archiveFilePath = apkFile.getAbsolutePath();
        // Flags 0 asks only for the basic package fields; null means the file could not be parsed.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath, 0);
        if (packageInfo == null) {
            // 如果 packageInfo为null 则说明解析失败，可能是文件有问题
            return null;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        if (appInfo == null) {
            return null;
        }

        // Archive parsing leaves the source paths unset; pointing them at the APK lets loadLabel
        // read the label from that file's own resources.
        appInfo.sourceDir = archiveFilePath;
        appInfo.publicSourceDir = archiveFilePath;

        ApkInfo apkInfo = new ApkInfo();
        apkInfo.label = appInfo.loadLabel(pm).toString();
        apkInfo.versionName = packageInfo.versionName;
        apkInfo.packageName = packageInfo.packageName;
        apkInfo.versionCode = packageInfo.versionCode;
        return apkInfo;
    }

    /**
     * 通过包名获取应用的label
     *
     * @param context     Context
     * @param packageName 包名
     */
    public static String getAppLabel(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            logger.error(null, e);
        }

        return null;
    }

    /** Same as {@link #getAppLabel(Context, String)}. */
    public static String getAppName(Context context, String packageName) {
        return getAppLabel(context, packageName);
    }

    public static final class AppInfo {
        public int iconResId;
    }

    /** The package's icon resource, or null when the package is not installed. */
    public static AppInfo getAppInfo(Context context, String packageName) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            AppInfo appInfo = new AppInfo();
            // icon is a resource id inside the target package (0 when it declares none), so it
            // must be resolved against that package's resources, not this app's.
            appInfo.iconResId = applicationInfo.icon;
            return appInfo;
        } catch (PackageManager.NameNotFoundException e) {
            logger.warn(null, e);
        }
        return null;
    }

    public static int getAppStandbyBucket(Context activity) {
        // Standby buckets exist only from API 28; -1 stands for both an older platform and a
        // missing service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return -1;
        }
        UsageStatsManager usageStatsManager = (UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            logger.warn("Fail to get UsageStatsManager", null);
            return -1;
        }
        // The bucket returned is the calling app's own, not that of any other package.
        return usageStatsManager.getAppStandbyBucket();
    }

    public static float getScreenMinDp(Context context) {
        Configuration c = context.getResources().getConfiguration();
        if (c == null) {
            return 0;
        }
        // In landscape the shorter side is taken, e.g. 800 by 400 dp gives 400; in portrait the
        // width is returned as it is.
        if (c.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return Math.min(c.screenWidthDp, c.screenHeightDp);
        }
        return c.screenWidthDp;
    }

    /** The screen's width in dp, the longer side in landscape (see {@link #getScreenMaxDp}). */
    public static float getScreenWidthDp(Context context) {
        return getScreenMaxDp(context);
    }

    public static float getScreenMaxDp(Context context) {
        Configuration c = context.getResources().getConfiguration();
        if (c == null) {
            return 0;
        }
        // In landscape the longer side is taken, e.g. 800 by 400 dp gives 800; in portrait the
        // width is returned, e.g. 400.
        if (c.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return Math.max(c.screenWidthDp, c.screenHeightDp);
        }
        return c.screenWidthDp;
    }

    /**
     * 获取文件对应的Uri对象
     */
    public static Uri getFileUri(Context context, File file) {
        // From API 24 a file URI handed to another app throws FileUriExposedException, so a
        // content URI is built instead; the authority must match a FileProvider registered for
        // this package and the file must lie under its configured paths, or getUriForFile throws
        // IllegalArgumentException.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName()  + ".core.fileProvider";
            return FileProvider.getUriForFile(context, authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 格式化时间
     *
     * @param mills 毫秒
     */
    public static String formatDate(long mills) {
        // mills counts milliseconds since the epoch; the text is formatted for the default locale.
        Date date = new Date();
        date.setTime(mills);
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 是否在前台
     */
    @SuppressLint("InlinedApi")
    public static boolean isAppInForeground(boolean isInMultiWindow) {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the record for this process only, so the result says nothing
        // about other apps.
        ActivityManager.getMyMemoryState(appProcessInfo);
        if (isInMultiWindow) {
            // In multi-window mode, a process whose highest importance is a foreground service
            // also counts, besides foreground and visible importance.
            return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                    appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) ||
                        appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
        } else {
            return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                    appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        }
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network is checked; isAvailable means a connection is possible, not that
        // one is up or reaches the internet.
        return info != null && info.isAvailable();
    }

    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String name) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // failure to find or call it is logged and gives null.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
        } catch (Exception e) {
            logger.warn(null, e);
        }

        return null;
    }

    public static final class VersionInfo {
        public String versionName;
        public int versionCode;
    }

    public static VersionInfo getVersionInfo(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            VersionInfo versionInfo = new VersionInfo();
            // versionCode is the int form of the version code; on newer platforms it holds only
            // the lower 32 bits of the long code.
            versionInfo.versionCode = packageInfo.versionCode;
            versionInfo.versionName = packageInfo.versionName;
            return versionInfo;
        } catch (PackageManager.NameNotFoundException e) {
            logger.warn(null, e);
        }

        return null;
    }

    /**
     * 当前布局方向是否为RTL
     */
    public static boolean isRtl(Context context) {
        // Follows the layout direction of the context's current configuration, which comes from
        // its locale.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        PackageManager pm;
        // A null or empty name is never treated as installed.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        // Without QUERY_ALL_PACKAGES, package visibility rules on newer platforms can hide a
        // package from getPackageInfo, so a MAIN activity inside it is looked for first; an empty
        // result falls through to the direct lookup below.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.QUERY_ALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setPackage(pkgName);
            final List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
            if (!apps.isEmpty()) {
                return true;
            }
        }

        Context applicationContext = context.getApplicationContext();
        pm = applicationContext.getPackageManager();
        if (pm == null) {
            return false;
        }

        boolean installed;
        // NameNotFoundException means not installed or not visible; a SecurityException is logged
        // and sent to the crash reporter, then also counted as not installed.
        try {
            pm.getPackageInfo(pkgName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException ignored) {
            installed = false;
        } catch (SecurityException e) {
            logger.warn(null, e);
            CrashReporter.getInstance().recordError(e);
            installed = false;
        }

        return installed;
    }

    /** A system app, which is never offered a stop action. */
    public static boolean isProtectedApp(Context context, String pkgName) {
        return isSystemApp(context, pkgName);
    }

    public static boolean isSystemApp(Context context, String pkgName) {
        Context applicationContext = context.getApplicationContext();
        PackageManager packageManager = applicationContext.getPackageManager();

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
            // FLAG_SYSTEM：安装在设备中的系统程序
            // FLAG_UPDATED_SYSTEM_APP：升级过的系统程序
            if ((applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // An unknown package, or one with neither flag set, counts as not a system app.
        return false;
    }

    public static final HashSet getLauncherPackages(Context context) {
        HashSet pkgs = new HashSet();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // Each activity that handles MAIN with the HOME category belongs to a launcher; the set
        // keeps each package once, even if it has several such activities.
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        Iterator iterator = apps.iterator();

        while(iterator.hasNext()) {
            ResolveInfo info = (ResolveInfo)iterator.next();
            String packageName = info.activityInfo.packageName;
            pkgs.add(packageName);
        }

        return pkgs;
    }

    public static String cachedRegion = null;

    public static String getCountryCode(Context context) {
        String mockRegion = null;
        if(!TextUtils.isEmpty(mockRegion)) {
            logger.debug("Return fake region: " + mockRegion);
            return mockRegion;
        }

        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The network country is used only when a SIM country is also present; with no SIM, or no
        // network country, the default locale's country is returned instead, which may be empty.
        if (tm != null) {
            String locSim = tm.getSimCountryIso();
            if (!TextUtils.isEmpty(locSim)) {
                String locNet = tm.getNetworkCountryIso();
                if (!TextUtils.isEmpty(locNet)) {
                    return locNet.toUpperCase();
                }
            }
        }

        return Locale.getDefault().getCountry().toUpperCase();
    }

    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // The size is in pixels and covers the area the app can use, which can be smaller than the
        // physical display.
        display.getSize(size);
        return size;
    }

    public static void setStatusBarStyle(Activity activity, boolean darkMode) {
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        // Hide the status bar; a swipe shows it for a moment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // Older platforms use the legacy flags, OR-ed into the current ones so other flags
            // stay set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // Only with darkMode on API 28 and up may the window draw into the display cutout on the
        // short edges; nothing here clears this mode when darkMode is false.
        if (darkMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    public static void setStatusBarTransparent(FragmentActivity activity) {
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        // Show the status bar again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.show(WindowInsets.Type.statusBars());
            }
        } else {
            // Only the fullscreen flag is cleared; the immersive-sticky flag that
            // setStatusBarStyle sets on older platforms stays set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static void setStatusBarDark(Window targetWindow, boolean darkMode) {
        View decorView = targetWindow.getDecorView();
        // Dark status bar icons (light appearance) when darkMode is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = targetWindow.getInsetsController();
            if (controller != null) {
                // The mask limits the change to the light-status-bar bit, so other appearance bits
                // stay as they are; value 0 clears it, which gives light icons.
                controller.setSystemBarsAppearance(darkMode ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        } else {
            int flags = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(darkMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 应用是否在清单中声明了指定权限
     */
    public static boolean hasRequestedPermission(ThinkActivity activity, String permission) {
        PackageInfo packageInfo;
        try {
            // GET_PERMISSIONS fills requestedPermissions from this app's own manifest; it lists
            // declared permissions whether or not they have been granted.
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        String[] requestedPermissions = packageInfo.requestedPermissions;
        // The array is null when the manifest requests no permissions; names are compared ignoring
        // case.
        if (requestedPermissions != null) {
            for (String requested : requestedPermissions) {
                if (requested.equalsIgnoreCase(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否已持久化 Android/data 目录的访问授权
     */
    public static boolean hasExternalStorageAccess(Context context) {
        return hasAndroidDataAccess(context);
    }

    public static boolean hasAndroidDataAccess(Context context) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            // Only a persisted grant whose URI string is exactly this tree URI, the primary
            // volume's Android/data folder, counts; a grant on a parent tree or the same path
            // encoded another way does not.
            if ("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"
                    .equals(permission.getUri().toString())) {
                return true;
            }
        }
        return false;
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        FileSizeUtils.prepareFile(file);
        try {
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // Quality 100 means best quality for JPEG and WEBP and is ignored by lossless PNG;
                // the result of compress is not checked, so true means only that no IOException
                // was thrown.
                bitmap.compress(format, 100, stream);
                stream.flush();
                stream.close();
            }
            return true;
        } catch (IOException e) {
            logger.warn(null, e);
            return false;
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // A view without margin layout params, or with no params yet, is left unchanged;
        // requestLayout makes the new margins take effect. Values are in pixels.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static void shareText(FragmentActivity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title lets the system use its default text; title reaches only the
        // receiving app, as EXTRA_TITLE.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
