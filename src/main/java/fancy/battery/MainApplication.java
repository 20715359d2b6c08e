/*
 * Sets up the application process in two phases that Android runs in order. attachBaseContext
 * installs multidex, creates the ApplicationDelegateManager and pairs many classes with encoded
 * Logger tags. onCreate then uses that manager's context and subscriber index to configure
 * StrictMode, crash reporting, the default EventBus, logging and the app-change and user-present
 * monitors. Next it works out the current process name, caching it in AppUtils.cachedRegion. Only
 * when that name equals the package name does it run component initialization, the clipboard
 * listener start, the config listeners and a start analytics event. getLocale separately maps a
 * stored language code to a Locale.
 */
package fancy.battery;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;

import language.LanguageLocales;

import app.servicestarter.AppUtils;
import app.servicestarter.ByteFormatter;

import fancy.battery.ui.presenter.MainPresenter;
import fancy.lib.antivirus.ui.presenter.AntivirusAppsPresenter;
import fancy.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;
import fancy.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import fancy.lib.application.ApplicationDelegateManager;
import fancy.lib.applock.business.selsano.FingerprintActivity;
import fancy.lib.applock.config.ConfigChangeController;
import fancy.lib.applock.service.AppLockMonitorService;
import fancy.lib.applock.service.CleanLockedAppDBJobIntentService;
import fancy.lib.applock.ui.activity.AddAppLockActivity;
import fancy.lib.applock.ui.activity.AppLockMainActivity;
import fancy.lib.applock.ui.activity.AppLockSecureBaseActivity;
import fancy.lib.applock.ui.activity.BreakInAlertListActivity;
import fancy.lib.applock.ui.activity.ChooseLockPinActivity;
import fancy.lib.applock.ui.activity.ConfirmLockActivity;
import fancy.lib.applock.ui.activity.InitAppLockActivity;
import fancy.lib.applock.ui.presenter.DisguiseLockPresenter;
import fancy.lib.applock.ui.view.LockingView;
import fancy.lib.applock.ui.view.PatternLockViewFixed;
import fancy.lib.appmanager.ui.presenter.AppManagerPresenter;
import fancy.lib.elvifen.ui.presenter.ScanElviFenPresenter;
import fancy.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;
import fancy.lib.common.taskresult.view.AdsCardView;
import fancy.lib.common.ui.activity.BaseScanActivity;
import fancy.lib.common.ui.activity.PerformCleanActivity;
import fancy.lib.common.utils.ShortcutUtil;
import fancy.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;
import fancy.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter;
import fancy.lib.gameassistant.ui.activity.AddGameActivity;
import fancy.lib.gameassistant.ui.activity.RemoveGameActivity;
import fancy.lib.gameassistant.ui.presenter.AddGamePresenter;
import fancy.lib.gameassistant.ui.presenter.SelmeMexMainPresenter;
import fancy.lib.gameassistant.ui.presenter.RemoveGamePresenter;
import fancy.lib.mireria.service.CleanPackageToNameDBJobIntentService;
import fancy.lib.mireria.ui.presenter.MireRiaDeveloperPresenter;
import fancy.lib.mireria.ui.presenter.PrepareScanJunkPresenter;
import fancy.lib.mireria.ui.presenter.ScanJunkPresenter;
import fancy.lib.main.ui.presenter.AdvancedPresenter;
import fancy.lib.main.ui.presenter.EntryPresenter;
import fancy.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter;
import fancy.lib.telsara.ui.presenter.TelsaRaMainPresenter;
import fancy.lib.telsara.ui.presenter.TelsaRaSettingsPresenter;
import fancy.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;
import fancy.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;
import fancy.lib.oblebex.ui.presenter.WebBrowserTabPresenter;
import fancy.lib.alvavel.service.CleanPhotoRecycleBinJobIntentService;
import fancy.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter;
import fancy.lib.alvavel.ui.presenter.AlvaVelMainPresenter;
import fancy.lib.melmerel.ui.activity.FileRecycleBinActivity;
import fancy.lib.melmerel.ui.presenter.FileRecycleBinPresenter;
import fancy.lib.melmerel.ui.presenter.MelmeRelJunkMessagePresenter;
import fancy.lib.melmerel.ui.service.CleanFileRecycleBinJobIntentService;

import applock.adapter.AppLockListAdapter;
import applock.adapter.BreakInAlertAdapter;
import applock.adapter.EmptyAppLockAdapter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.core2.BaseApplication;
import app.core2.CrashReporter;
import app.core2.Logger;
import app.core2.TaskRunner;

import app.norvodex.MoveCallback;

import app.junk.AppDatabase;
import app.junk.AppInstallListener;
import app.junk.AppNameResolver;
import app.junk.JunkCollector;
import app.junk.JunkFinderResult;
import app.junk.JunkScanner;
import app.junk.ScanController;
import app.junk.ScanRunner;

import app.ads2.AdmobAdsProvider;

import ads3.AdMediationManager;

import app.lock.AppLockManager;
import app.lock.BreakInReportManager;

import app.permissionguide.MiuiPermissionUtil;
import app.permissionguide.VivoPermissionGuide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import delegate.DelegateConfig;
import app.battery.subscriber.AppSubscriberIndex;
import app.eventbus.index.SubscriberIndex;
import app.permission.PermissionRequester;
import ads.mediation.MaxAdapter;
import app.telsara.JunkNotificationDao;
import telsara.TelsaRaConfig;
import telsara.TelsaRaManager;
import telsara.NotificationSummaryLoader;
import app.notification.NotificationMonitor;
import app.network.SpeedTestManager;
import elvifen.scan.DeleteElviFenTask;
import elvifen.scan.ScanElviFenTask;
import app.duplicates.DeleteDuplicatesTask;
import app.antivirus.list.ThreatListAdapter;
import antivirus.AntivirusReportManager;
import antivirus.InstallSourceChecker;
import antivirus.VirusScanner;
import antivirus.task.SingleAppScanTask;
import applock.data.LockedAppDao;
import app.ui.applock.AppLockAppListFragment;
import lockmonitor.LockMonitor;
import applock.AppLockMonitor;
import applock.CallStateReceiver;
import camera.BitmapDecoder;
import camera.CameraCapture;
import lockmodel.AppInfo;
import lockmodel.AppLockEntry;
import clipboard.ClipboardMonitor;
import app.selmemex.RemoveAppTouchCallback;
import app.zalmenia.ZalmeNiaAppListener;
import app.zalmenia.ZalmeNiaManager;
import toolbar.notification.ToolbarEnabler;
import camera.flash.AutoFocusNoOpCallback;
import camera.flash.CameraFlashChecker;
import camera.flash.CameraLoggingBase;
import toolbar.ToolbarServiceStarter;
import battery.BatteryMonitor;
import app.scan.EmptyFolderScanner;
import app.emptyfolder.task.FindEmptyFoldersTask;
import solrivik.RecycleBinDao;
import screenshot.RecycleBinLogger;
import app.lantanor.MireRiaAdapter;
import app.mireria.MireRiaUtil;
import mireria.ApkScanner;
import mireria.GroupScanner;
import mireria.ScanTaskLoader;
import mireria.ThumbnailAndLogScanner;
import mireria.ThumbnailJunkScanner;
import app.junk2.AppNameInserter;
import app.junk2.CleanJunkTask;
import app.junk2.EmptyFolderCleanTask;
import device.StorageUtils;
import app.ads.AdConfigListener;
import app.ads.AdManager;
import app.traffic.list.NetworkTrafficAppAdapter;
import netstats.NetworkStatsHelper;
import netstats.NetworkStatsRepository;
import app.scan3.ScanStats;
import app.ui.recyclebin.JunkMediaAdapter;
import app.ui.recyclebin.RecycledFileAdapter;
import manager.RecycleBinManager;
import app.db.AppNameDao;
import ads2.AdConfigLoader;
import app.ui.scroll.DisplayUtils;
import app.common.ImageUtils;
import app.common.ThreadUtils;
import app.core3.AppPrefs;
import app.core3.FeatureRouter;
import app.core3.ObsoleteApkScanner;
import app.core3.RecycleBinDirs;
import app.core3.XorBase64Decoder;
import app.traffic.NetworkSpeedMonitor;
import app.result.ResultSourceUtils;
import app.result.TaskResultFragment;
import app.memory.SystemMemoryHelper;
import app.scan2.RemoteScanManager;
import app.scan2.VirusScanClient;
import scanner.VirusScanManager;
import permission3.PermissionManager;
import alvavel.hash.AlvaVelScanner;
import app.reminder.notification.NotificationReminderManager;
import app.notification.reminder.MireRiaReminder;
import app.appmanager.ui.AppListFragment;
import app.cleanup.BackupManager;
import app.cleanup.InstalledAppScanner;
import app.manager.backup.ApkBackupTask;
import app.browser.db.TabDao;
import app.browser2.DownloadController;
import app.browser2.FavIconCache;
import app.browser2.WebUrlDeleteManager;
import appinit.AppInitializer;
import util.IoUtils;
import analytics.Analytics;

/**
 * Each process of the app builds its own instance, and Android calls attachBaseContext on it
 * before onCreate. Work in onCreate that comes before the process-name check therefore happens in
 * every process, while work after that check runs in the main process only.
 */
public class MainApplication extends BaseApplication {
    /**
     * Set once in attachBaseContext and read in onCreate for its context, subscriber index and
     * config listeners; it is still null before attachBaseContext has run.
     */
    public ApplicationDelegateManager delegateManager;

    /**
     * Gives the base class the locale for a context from the "language" key of the "main"
     * preferences file. The value is looked up on each call, so a newly saved code takes effect
     * the next time this method is called.
     */
    @Override
    public final Locale getLocale(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. A missing preference yields null, which is passed on to
        // LanguageLocales.fromCode as is.
        SharedPreferences preferences = context.getSharedPreferences("main", 0);
        return LanguageLocales.fromCode(preferences != null ? preferences.getString("language", null) : null);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The base context must be attached first, because MultiDex.install and
        // ApplicationDelegateManager.getInstance below both receive this application and need it
        // to be a working context.
        super.attachBaseContext(base);
        // Loads the secondary dex files before any class outside the primary one is touched; every
        // class named in the registerTag calls and in the manager setup is referenced only after
        // this line.
        MultiDex.install(this);
        // Each registerTag call pairs a Class object with a hexadecimal tag string, passed on
        // exactly as written. Doing this in attachBaseContext puts every pairing in place before
        // content providers and onCreate run.
        Logger.registerTag(MainPresenter.class, "2A0E060A0F1513140A01103A15");
        // The DelegateConfig carries an AppSubscriberIndex. onCreate later hands
        // manager.subscriberHolder.subscriberIndex to the EventBus builder and takes
        // manager.context for initialization, so the manager has to exist before onCreate starts.
        ApplicationDelegateManager manager = ApplicationDelegateManager.getInstance(new DelegateConfig(new AppSubscriberIndex()), this);
        // Kept in a field because onCreate runs later, as a separate call, and needs this same
        // manager.
        delegateManager = manager;
        Logger.registerTag(TaskRunner.class, "33071D013E0326080003303E141D142A17013C1202081D");
        Logger.registerTag(CrashReporter.class, "3307060A342404061C070826131F041C");
        Logger.registerTag(ByteFormatter.class, "341B1D0D31002313060317");
        // (the tag of StarterHelper is not registered: that class is not in the sources)
        Logger.registerTag(MiuiPermissionUtil.class, "2A061A0D0F02040A061C17360818321B0608");
        Logger.registerTag(VivoPermissionGuide.class, "3106190B0F02040A061C17360818321B0608");
        Logger.registerTag(RuntimePermissionGuideActivity.class, "351A0110360A13370A1D093614050E0001232A0E12022E0C1036111F1316");
        Logger.registerTag(PermissionRequester.class, "351A0110360A13370A1D093614050E00012C3A0B06021D");
        Logger.registerTag(AdMediationManager.class, "260B1C");
        // (the tag of AdsHelper is not registered: that class is not in the sources)
        Logger.registerTag(MaxAdapter.class, "2A0E17253B2A1303060E10360818");
        Logger.registerTag(AdmobAdsProvider.class, "260B020B3D26122A0A0B0D3E131F0801");
        Logger.registerTag(JunkNotificationDao.class, "2D1A010F1108020E0906073E131F0801260A3908320600");
        Logger.registerTag(TelsaRaMainPresenter.class, "29001B0D390E15061B060B31241A020E01293E0E18371D0A173A0902021D");
        Logger.registerTag(TelsaRaSettingsPresenter.class, "29001B0D390E15061B060B31241A020E01373A13020E0108170F1513140A01103A15");
        Logger.registerTag(MoveCallback.class, "350A0C1D3C0B1315390601282E0202023B0B2A041E2F0A03143A15");
        Logger.registerTag(NotificationSummaryLoader.class, "29001B0D390E15061B060B31241A020E01283006122A0E0105380204");
        Logger.registerTag(TelsaRaManager.class, "29001B0D390E15061B060B31241A020E0127300902150003083A15");
        Logger.registerTag(TelsaRaConfig.class, "29001B0D390E15061B060B312615040A1C1717021A170A1D");
        Logger.registerTag(NotificationMonitor.class, "29001B0D390E15061B060B31241A020E012836140202010A16");
        Logger.registerTag(SpeedTestManager.class, "290A1B1330151D341F0A013B3313141B2C0B311304080303012D");
        Logger.registerTag(AdvancedPresenter.class, "260B1905310413033F1D012C0218130A1D");
        Logger.registerTag(EntryPresenter.class, "22011B16263704021C0A0A2B0204");
        Logger.registerTag(ScanElviFenPresenter.class, "340C0E0A1D0E11210603012C3704021C0A0A2B0204");
        Logger.registerTag(DeleteElviFenTask.class, "350A020B2902340E08290D330205261C160A3C33171404");
        Logger.registerTag(ScanElviFenTask.class, "210601001D0E11210603012C26051E010C303E141D");
        // (the tag of ElviFenScanHelper is not registered: that class is not in the sources)
        Logger.registerTag(DuplicateFilesMainPresenter.class, "231A1F08360417130A290D3302052A0E060A0F1513140A01103A15");
        // (the tag of DuplicateFilesHelper is not registered: that class is not in the sources)
        Logger.registerTag(DeleteDuplicatesTask.class, "24030A05312303170306073E1313210603012C26051E010C303E141D");
        Logger.registerTag(AntivirusMainPresenter.class, "26011B0D290E04121C2205360926150A1C0131131315");
        Logger.registerTag(AntivirusIgnoreListMainPresenter.class, "26011B0D290E04121C2603310804022306172B2A170E013F163A1413091B0A16");
        Logger.registerTag(AntivirusAppsPresenter.class, "26011B0D290E04121C3C0D31001A022E1F140F1513140A01103A15");
        Logger.registerTag(ThreatListAdapter.class, "33071D013E1305350A1C1133133F130A02253B0606130A1D");
        Logger.registerTag(InstallSourceChecker.class, "26011B0D290E04121C3F053C0C17000A2A123A09022B061C103A091315");
        Logger.registerTag(SingleAppScanTask.class, "26011B0D290E04121C3C073E0937171F2E17260915330E1C0F");
        Logger.registerTag(VirusScanner.class, "33071D013E1325040E010A3A15");
        Logger.registerTag(AntivirusReportManager.class, "26011B0D290E04121C2C0B311304080303012D");
        Logger.registerTag(LockedAppDao.class, "2B000C0F3A0337171F1C203E08");
        Logger.registerTag(PatternLockViewFixed.class, "370E1B103A15182B000C0F090E131029061C3A03");
        Logger.registerTag(LockingView.class, "2B000C0F36091131060A13");
        Logger.registerTag(DisguiseLockPresenter.class, "23061C032A0E0502230007343704021C0A0A2B0204");
        Logger.registerTag(AppLockAppListFragment.class, "261F1F2830041D261F1F28361402211D0E0332021813");
        Logger.registerTag(EmptyAppLockAdapter.class, "261F1F2830041D261F1F2D2B021B142E0B052F131315");
        Logger.registerTag(AppLockListAdapter.class, "261F1F2830041D2E1B0A092C2612061F1B012D");
        Logger.registerTag(BreakInAlertAdapter.class, "251D0A05342E1826030A162B22120E1B230D2C1337030E1F103A15");
        Logger.registerTag(InitAppLockActivity.class, "2E0106101E17062B000C0F1E04020E19061026");
        Logger.registerTag(AppLockMainActivity.class, "261F1F2830041D2A0E060A1E04020E19061026");
        Logger.registerTag(ConfirmLockActivity.class, "2400010236151B2B000C0F1E04020E19061026");
        Logger.registerTag(AppLockSecureBaseActivity.class, "261F1F2830041D340A0C112D0234061C0A253C131F11061B1D");
        Logger.registerTag(AddAppLockActivity.class, "260B0B252F173A080C04253C131F11061B1D");
        Logger.registerTag(BreakInAlertListActivity.class, "251D0A05342E1826030A162B2B1F141B2E072B0E000E1B16");
        Logger.registerTag(ChooseLockPinActivity.class, "2407000B2C023A080C0434360937041B061236130F");
        Logger.registerTag(LockMonitor.class, "261F1F2930091F13001D2F3A15180203");
        Logger.registerTag(CallStateReceiver.class, "261F1F2830041D3707000A3A24170B033D013C021F110A1D");
        Logger.registerTag(AppLockMonitor.class, "261F1F2830041D2201080D3102");
        Logger.registerTag(AppLockManager.class, "261F1F2830041D240001102D081A0B0A1D");
        Logger.registerTag(BreakInReportManager.class, "251D0A05342E1826030A162B143508011B16300B1A021D");
        Logger.registerTag(fancy.lib.applock.business.selsano.SelsaNoManager.class, "2B0E1A0A3C0F3A080C040D31003508011B16300B1A021D");
        Logger.registerTag(fancy.lib.applock.business.selsano.ActivitySelsaNo.class, "260C1B0D290E021E230007340E18003C0C163A0218");
        Logger.registerTag(FingerprintActivity.class, "210601033A1506150601101E04020E19061026");
        Logger.registerTag(fancy.lib.applock.business.selsano.FloatWindowSelsaNo.class, "210300052B301F090B00131308150C0601030C0404020A01");
        Logger.registerTag(CameraCapture.class, "370700103033170C0A1D273E0A13150E5E");
        Logger.registerTag(BitmapDecoder.class, "37070010302F130B1F");
        // (the tag of CameraHelper is not registered: that class is not in the sources)
        // (the tag of MainView is not registered: that class is not in the sources)
        // (the tag of LockedAppsProvider is not registered: that class is not in the sources)
        // (the tag of AppLockPrefs is not registered: that class is not in the sources)
        Logger.registerTag(ConfigChangeController.class, "240001023600350F0E01033A2419091B1D0B330B1315");
        Logger.registerTag(AppLockMonitorService.class, "261F1F2830041D2A00010D2B0804340A1D12360413");
        Logger.registerTag(CleanLockedAppDBJobIntentService.class, "24030A05312B1904040A001E1706232D250B3D2E18130A01100C020411060C01");
        Logger.registerTag(AppInfo.class, "261F1F");
        Logger.registerTag(AppLockEntry.class, "2B000C0F3A0337171F");
        Logger.registerTag(ClipboardManagerPresenter.class, "240306143D0817150B2205310611021D3F163A1413091B0A16");
        Logger.registerTag(ClipboardMonitor.class, "240306143D0817150B2205310611021D2C0B311304080303012D");
        Logger.registerTag(SelmeMexMainPresenter.class, "200E02011E14050E1C1B0531133B060601342D020502011B012D");
        Logger.registerTag(RemoveGamePresenter.class, "350A020B29023106020A342D020502011B012D");
        Logger.registerTag(AddGamePresenter.class, "260B0B233E0A13371D0A173A0902021D");
        Logger.registerTag(RemoveAppTouchCallback.class, "350A020B29023106020A363A040F04030A16090E1310261B01323319120C072C3A0B06021D");
        Logger.registerTag(RemoveGameActivity.class, "350A020B29023106020A253C131F11061B1D");
        Logger.registerTag(AddGameActivity.class, "260B0B233E0A13260C1B0D290E021E");
        Logger.registerTag(ZalmeNiaManager.class, "200E02011E14050E1C1B0531133508011B16300B1A021D");
        Logger.registerTag(ZalmeNiaAppListener.class, "200E02011E14050E1C1B05311326060C0405380233110A0110130E05130A01012D");
        Logger.registerTag(ToolbarEnabler.class, "330000083D0604240001102D081A0B0A1D");
        Logger.registerTag(AutoFocusNoOpCallback.class, "21030E17370B1F00071B2D321726150A22");
        Logger.registerTag(CameraFlashChecker.class, "21030E17370B1F00071B2D321722061D08012B2A");
        Logger.registerTag(CameraLoggingBase.class, "21030E17370B1F00071B");
        Logger.registerTag(ToolbarServiceStarter.class, "330000083D06042A0E0105380204");
        Logger.registerTag(BatteryMonitor.class, "250E1B103A150F2A00010D2B0804240001102D081A0B0A1D");
        Logger.registerTag(EmptyFolderMainPresenter.class, "22021F102621190B0B0A1612061F093F1D012C0218130A1D");
        // (the tag of EFCBaseWithProfileIdActivity is not registered: that class is not in the sources)
        Logger.registerTag(EmptyFolderScanner.class, "22021F102621190B0B0A160C041709010A16");
        Logger.registerTag(FindEmptyFoldersTask.class, "210601001A0A061316290B330313152E1C1D310422061C04");
        Logger.registerTag(RecycleBinDao.class, "340C1D013A09050F001B363A040F04030A263609320600");
        Logger.registerTag(RecycleBinLogger.class, "340C1D013A09050F001B27330217092C000A2B15190B030A16");
        Logger.registerTag(PrepareScanJunkPresenter.class, "371D0A143E1513340C0E0A1512180C3F1D012C0218130A1D");
        Logger.registerTag(ScanJunkPresenter.class, "340C0E0A1512180C3F1D012C0218130A1D");
        Logger.registerTag(MireRiaDeveloperPresenter.class, "2D1A010F1C0B1306012B0129021A081F0A160F1513140A01103A15");
        Logger.registerTag(MireRiaAdapter.class, "2D1A010F2C2612061F1B012D");
        Logger.registerTag(MireRiaUtil.class, "2D1A010F1C0B1306013A10360B");
        Logger.registerTag(ScanTaskLoader.class, "370E0C0F3E0013240E0C0C3A341506012205310611021D");
        Logger.registerTag(ThumbnailJunkScanner.class, "260B2511310C25040E010A3A15");
        Logger.registerTag(ThumbnailAndLogScanner.class, "2A001D011512180C3C0C0531091315");
        Logger.registerTag(GroupScanner.class, "240E0C0C3A2D0309043C073E0918021D");
        Logger.registerTag(ApkScanner.class, "261F042E2A091D340C0E0A310204");
        Logger.registerTag(ScanController.class, "2D1A010F190E18030A1D3336131E370E1B103A1518");
        Logger.registerTag(JunkFinderResult.class, "2D1A010F190E18030A1D");
        Logger.registerTag(EmptyFolderCleanTask.class, "24030A0531221B171B1622300B12021D1C252C1E18043B0E1734");
        Logger.registerTag(AppNameInserter.class, "340C0E0A1E1706290E02010B06050C");
        Logger.registerTag(CleanJunkTask.class, "24030A0531331714042E17260915330E1C0F");
        Logger.registerTag(AppNameResolver.class, "370E0C0F3E00133300210532023508011B16300B1A021D");
        Logger.registerTag(AppInstallListener.class, "2D1A010F1C0B1306013F053C0C17000A2A123A09022B061C103A091315");
        Logger.registerTag(AppDatabase.class, "2D1A010F0F0602130A1D0A1C0818131D0008330204");
        Logger.registerTag(ScanRunner.class, "2D1A010F190E18030A1D3336131E081A1B343E1302021D01");
        Logger.registerTag(JunkCollector.class, "2D1A010F190E18032D16343E1302021D01303E141D");
        Logger.registerTag(JunkScanner.class, "2D1A010F1C0B1306010A16");
        Logger.registerTag(CleanPackageToNameDBJobIntentService.class, "24030A0531371704040E033A3319290E02011B253C080D260A2B0218133C0A16290E1502");
        Logger.registerTag(StorageUtils.class, "341B00163E0013321B0608");
        // (the tag of ConfigHelper is not registered: that class is not in the sources)
        Logger.registerTag(AdManager.class, "260B1C252F173202030A033E1313");
        Logger.registerTag(NetworkTrafficMainPresenter.class, "290A1B1330151D331D0E02390E152A0E060A0F1513140A01103A15");
        Logger.registerTag(NetworkTrafficAppAdapter.class, "290A1B1330151D331D0E02390E15260B0E142B0204");
        Logger.registerTag(NetworkStatsHelper.class, "290A1B1330151D331D0E02390E15240001102D081A0B0A1D");
        Logger.registerTag(NetworkStatsRepository.class, "290A1B1330151D331D0E02390E152A0E0105380204");
        Logger.registerTag(ScanStats.class, "261F1F302D061001060C372A0A1B061D16");
        // (the tag of ScanHelper is not registered: that class is not in the sources)
        Logger.registerTag(MelmeRelJunkMessagePresenter.class, "30070E102C2606172C03013E091315251A0A342A13141C0E033A3704021C0A0A2B0204");
        Logger.registerTag(FileRecycleBinPresenter.class, "210603010D02151E0C03011D0E18371D0A173A0902021D");
        Logger.registerTag(JunkMediaAdapter.class, "30070E102C2606172602053802200E0B0A0B1E0317171B0A16");
        Logger.registerTag(RecycledFileAdapter.class, "30070E102C260617220A172C0611022E0B052F131315");
        Logger.registerTag(CleanFileRecycleBinJobIntentService.class, "24030A0531351304160C083A251F092906083A2D19052601103A0902340A1D12360413");
        Logger.registerTag(FileRecycleBinActivity.class, "210603010D02151E0C03011D0E18260C1B0D290E021E");
        Logger.registerTag(RecycleBinManager.class, "210603010D02151E0C03011D0E18240001102D081A0B0A1D");
        // (the tag of RecycleBinListener is not registered: that class is not in the sources)
        Logger.registerTag(kz.CleanJunkTask.class, "24030A0531211F0B0A2E17260915330E1C0F");
        // (the tag of ScanSummaryStore is not registered: that class is not in the sources)
        Logger.registerTag(AppNameDao.class, "370E0C0F3E001333002105320222060D03011B0619");
        Logger.registerTag(AdConfigLoader.class, "260B1C363A0A19130A2C0B31011F00270A082F0204");
        Logger.registerTag(DisplayUtils.class, "32263A10360B05");
        Logger.registerTag(PerformCleanActivity.class, "370A1D0230151B24030A053126151306190D2B1E");
        Logger.registerTag(BaseScanActivity.class, "250E1C010C0417092E0C1036111F1316");
        // (the tag of CommonHelper is not registered: that class is not in the sources)
        Logger.registerTag(ShortcutUtil.class, "340700162B0403133A1B0D33");
        Logger.registerTag(ImageUtils.class, "25061B093E17220800030F3613");
        Logger.registerTag(ThreadUtils.class, "261F1F312B0E1A14");
        Logger.registerTag(ObsoleteApkScanner.class, "2A0A0B0D3E3402081D0A2C3A0B06021D");
        Logger.registerTag(RecycleBinDirs.class, "370E1B0C17021A170A1D");
        Logger.registerTag(NetworkSpeedMonitor.class, "290A1B1330151D240001102D081A0B0A1D");
        Logger.registerTag(AdsCardView.class, "260B1C273E15122A0A1C173E001331060A13");
        Logger.registerTag(ResultSourceUtils.class, "330E1C0F0D020512031B273E15122A0A1C173E0013230E1B051C0818131D0008330204");
        Logger.registerTag(TaskResultFragment.class, "330E1C0F0D020512031B222D06110A0A0110");
        Logger.registerTag(SystemMemoryHelper.class, "350E0227300902150003083A15");
        Logger.registerTag(XorBase64Decoder.class, "290E1B0D29023A0E0D270133171315");
        Logger.registerTag(RemoteScanManager.class, "3307060A342620240001102D081A0B0A1D");
        Logger.registerTag(VirusScanClient.class, "3307060A342620261F06");
        Logger.registerTag(VirusScanManager.class, "31061D112C341506012C0B311304080303012D");
        // (the tag of VirusScanHelper is not registered: that class is not in the sources)
        Logger.registerTag(FeatureRouter.class, "210A0E102A1513143D00112B0204");
        Logger.registerTag(PermissionManager.class, "370A1D093614050E0001293E0917000A1D27300902150003083A15");
        Logger.registerTag(AlvaVelMainPresenter.class, "3406020D33060437070010302A170E013F163A1413091B0A16");
        Logger.registerTag(PhotoRecycleBinPresenter.class, "3707001030351304160C083A251F093F1D012C0218130A1D");
        // alvavel.hash.RecycleBinManager has the same simple name as the imported
        // manager.RecycleBinManager registered above; the qualified name keeps the two Class keys
        // apart, each with its own tag string.
        Logger.registerTag(alvavel.hash.RecycleBinManager.class, "3707001030351304160C083A251F092C000A2B15190B030A16");
        Logger.registerTag(AlvaVelScanner.class, "3406020D330604370700103014300E010B012D");
        Logger.registerTag(CleanPhotoRecycleBinJobIntentService.class, "24030A0531371E081B00363A040F04030A2636093C080D260A2B0218133C0A16290E1502");
        Logger.registerTag(NotificationReminderManager.class, "29001B0D390E15061B060B3135130A0601003A153508011B16300B1A021D");
        Logger.registerTag(MireRiaReminder.class, "2D1A010F1C0B130601210B2B0E100E0C0E10360818350A020D31033F130A02");
        Logger.registerTag(AppManagerPresenter.class, "261F1F293E0917000A1D342D020502011B012D");
        Logger.registerTag(AppListFragment.class, "261F1F293E0917000A1D252F173A0E1C1B222D06110A0A0110");
        Logger.registerTag(InstalledAppScanner.class, "261F1F17160910082C000A2B15190B030A16");
        Logger.registerTag(ApkBackupTask.class, "250E0C0F2A1737171F2E143426051E010C303E141D");
        Logger.registerTag(BackupManager.class, "261F04263E041D121F2C0B311304080303012D");
        Logger.registerTag(TabDao.class, "330E0D203E08");
        Logger.registerTag(WebBrowserDownloadsPresenter.class, "300A0D262D0801140A1D203010180B000E002C3704021C0A0A2B0204");
        Logger.registerTag(WebBrowserEditUrlPresenter.class, "300A0D262D0801140A1D213B0E02321D03342D020502011B012D");
        Logger.registerTag(WebBrowserTabPresenter.class, "300A0D262D0801140A1D303E0526150A1C0131131315");
        Logger.registerTag(DownloadController.class, "2300180A330817032C000A2B15190B030A16");
        Logger.registerTag(WebUrlDeleteManager.class, "2500000F3206040C2C000A2B15190B030A16");
        Logger.registerTag(FavIconCache.class, "210E192D3C0818240001102D081A0B0A1D");
    }

    @Override
    public final void onCreate() {
        // The base class's onCreate runs first; everything below then builds on the delegate
        // manager created in attachBaseContext, read once into a local.
        super.onCreate();
        // Non-null here, because Android runs attachBaseContext, which assigns delegateManager,
        // before onCreate.
        ApplicationDelegateManager manager = this.delegateManager;

        // 스트릭트모드
        if (ThreadUtils.isDebuggable()) {
            // The new policy starts from the thread's current one, so rules already set are kept.
            // It adds detection of disk reads, disk writes and network use on the main thread,
            // with logging as the only penalty. When ThreadUtils.isDebuggable is false the current
            // policy is left as it is.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy()).detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        }
        Context appContext = manager.context;
        // Runs before the monitors and crash setup below, and receives the delegate manager's
        // context rather than this application object.
        AppInitializer.init(appContext);
        // The permission guides read the app's name and art from this config.
        app.permission2.PermissionManager.getInstance().config = new app.core3.FeatureToggles.PermissionSlide(this);
        // App installs and removals reach the install-source check and the game list.
        app.appmonitor.AppChangeMonitor appChangeMonitor = app.appmonitor.AppChangeMonitor.getInstance(this);
        // The monitor itself was obtained with this application; the install-source checker is
        // attached first, then the ZalmeNia listener, both before start is called.
        appChangeMonitor.addListener(new InstallSourceChecker());
        appChangeMonitor.addListener(new ZalmeNiaAppListener());
        appChangeMonitor.start();
        // Unlocking the screen reaches the user-present monitor, which enqueues the reminder job.
        app.core3.UserPresentMonitor.instance = new app.core3.UserPresentMonitor(this);
        // The receiver is an inner instance of UserPresentMonitor, created with the .new syntax
        // from the static instance assigned just above, so that assignment must come first. It is
        // registered at runtime, and in every process of the app, since this runs before the
        // main-process check.
        registerReceiver(app.core3.UserPresentMonitor.instance.new UserPresentReceiver(), new android.content.IntentFilter(android.content.Intent.ACTION_USER_PRESENT));

        // 크래시 관련
        if (!(ThreadUtils.isDebuggable())) {
            // Collection is switched on only when ThreadUtils.isDebuggable is false; otherwise the
            // Crashlytics setting is left unchanged.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }
        // CrashReporter is initialized with the Crashlytics instance in both debuggable and
        // non-debuggable runs, after the collection setting above has been decided.
        CrashReporter.getInstance().init(FirebaseCrashlytics.getInstance());

        try {
            // Builds the default EventBus with generated indexes in use: the SubscriberIndex plus
            // the index the delegate manager got from its DelegateConfig. installDefaultEventBus
            // throws EventBusException when a default instance already exists, for example if
            // EventBus.getDefault was called earlier in this process.
            EventBus.builder().ignoreGeneratedIndex(false).addIndex(new SubscriberIndex()).addIndex(manager.subscriberHolder.subscriberIndex).installDefaultEventBus();
        }
        catch(EventBusException e) {
            // A failed install is logged and startup continues; later EventBus.getDefault calls
            // then return the instance that already existed, not one built with these indexes.
            android.util.Log.e("ApplicationDelegateManager", "Fail to initWhiteList EventBus", e);
        }

        if(ThreadUtils.isDebuggable()) {
            // Logger is put into debuggable mode only in debuggable runs; this class does not
            // switch it back in other runs.
            Logger.setDebuggable();
        }

        // The common tag name for log output is set before the logcat appender is turned on below.
        Logger.setLogTag("Fancy");

        // 디버깅용 로그 설정
        Logger.enableLogcatAppender();
        // The level depends on a debug preference read through the delegate manager's context: 1
        // when AppPrefs.isDebugEnabled returns true, 4 otherwise. It is set after the appender is
        // enabled and before the ApplicationDelegateManager logger is created.
        Logger.setLogLevel((!AppPrefs.isDebugEnabled(manager.context) ? 4 : 1));

        // Gives the delegate manager a logger under its own name once tag, appender and level are
        // all set.
        ApplicationDelegateManager.logger = new Logger("ApplicationDelegateManager");

        // 현재 프로세스 이름 확인 (캐시가 없으면 /proc/{pid}/cmdline, 실패 시 실행 중인 프로세스 목록)
        Context context = manager.context;
        // Android names an app's main process after its package by default, and this package name
        // is compared with the process name found below.
        String packageName = context.getPackageName();
        // AppUtils.cachedRegion holds the process name found by an earlier lookup in this process;
        // when it is non-null, both the /proc read and the process list are skipped.
        String currentProcessName = AppUtils.cachedRegion;
        if(currentProcessName == null) {
            currentProcessName = null;

            BufferedReader reader = null;

            try {
                StringBuilder builder = new StringBuilder();
                // The pid of this process names its /proc directory; the same pid is read again
                // for the process-list fallback below.
                int pid = android.os.Process.myPid();
                // /proc/<pid>/cmdline holds the process's argument list with NUL bytes between
                // entries. ISO-8859-1 maps each byte to exactly one char, so decoding cannot fail
                // on any byte and ASCII names come through unchanged.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), StandardCharsets.ISO_8859_1));
                // read returns 0 at the first NUL and -1 at end of file, and the condition ch > 0
                // stops on both, so only the first entry, the process name, is collected. For a
                // process named <package>:worker the builder ends up with that whole string, which
                // will not equal the package name.
                for(int ch = reader.read(); ch > 0; ch = reader.read()) {
                    builder.append(((char) ch));
                }

                // Holds the characters before the first NUL; a file that is empty or starts with
                // NUL leaves an empty string here.
                currentProcessName = builder.toString();
            }
            catch(IOException e) {
                // On a read error currentProcessName stays null, so the isEmpty check below falls
                // back to the process list.
                AppUtils.logger.error(null, e);
            }
            finally {
                // Runs whether the read succeeded or not; reader is still null here when opening
                // the file failed.
                IoUtils.closeQuietly(reader);
            }

            // Covers both a null name after an exception and an empty one read from the file.
            if(android.text.TextUtils.isEmpty(currentProcessName)) {
                AppUtils.logger.warn("Fail to get process name by /proc/{pid}/cmdline, fallback to list all process mode!", null);
                int myPid = android.os.Process.myPid();
                // "activity" is the ACTIVITY_SERVICE name. A null service or a null process list
                // leaves the name as it was, null or empty.
                Object service = context.getSystemService("activity");
                if(service != null) {

                    List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) service).getRunningAppProcesses();
                    if(processes != null) {
                        for (ActivityManager.RunningAppProcessInfo info : processes) {
                            // The entry whose pid equals this process's pid supplies the name, and
                            // the loop stops at the first match. With no match the name keeps its
                            // null or empty value.
                            if (info.pid == myPid) {
                                currentProcessName = info.processName;
                                break;
                            }
                        }
                    }
                }
            }

            // The result is cached even when null or empty. A null cache makes a later lookup run
            // again, while an empty string passes the null check and is reused as is.
            AppUtils.cachedRegion = currentProcessName;
        }

        String processName = currentProcessName;

        // 메인 프로세스에서만 실행
        if(packageName.equals(processName)) {
            // Component setup through the delegate manager comes first, ahead of the clipboard
            // listener, the config listeners and the analytics event.
            manager.initializeComponents();
            // The process-wide holder of the clipboard monitor; the monitor records copied texts
            // from the start while its setting is on, as it is by default.
            app.AppManager appManager = app.AppManager.getInstance(this);
            // Mode 0 is Context.MODE_PRIVATE, the same mode getLocale uses for the main
            // preferences.
            SharedPreferences clipboardPreferences = getSharedPreferences("clipboard_manager", 0);
            // A missing preferences object counts as enabled, and so does a missing key, since the
            // default passed is true; only a stored false keeps startListening from being called.
            if (clipboardPreferences == null || clipboardPreferences.getBoolean("clipboard_manager_enabled", true)) {
                appManager.batteryManager.startListening();
            }
            // Every entry in configListeners is cast to AdConfigListener and told the app started,
            // in iteration order, so each entry must be an AdConfigListener or the cast throws
            // ClassCastException. The loop ends when hasNext returns false, so an empty collection
            // calls nothing.
            Iterator iterator = manager.configListeners.iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }

                ((AdConfigListener) iterator.next()).onAppStarted(this);
            }

            // The start event is logged with no parameters, after the listeners above and only
            // from the main process, so each start of the main process logs it once.
            Analytics.getInstance().logEvent("th_process_start", null);
        }

    }
}
