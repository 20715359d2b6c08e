package fancy.lib.telsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.taldator.NotificationResultView;
import app.telsara.TelsaRaDatabase;
import fancy.lib.telsara.ui.presenter.TelsaRaSettingsPresenter;
import packageinfo.PackageItem;
import telsara.TelsaRaManager;

/**
 * The notification cleaner's settings: the apps are listed with whether their notifications are
 * caught, and switching one stores the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class TelsaRaSettingsPresenterTest {
    private Context context;
    private final List<List<PackageItem>> shown = new ArrayList<>();
    /**
     * Counts showLoading calls; each load should show it once.
     */
    private int loadingShown;

    private final NotificationResultView view = new NotificationResultView() {
        @Override
        @SuppressWarnings("unchecked")
        public void showResults(ArrayList packageItems) {
            shown.add(new ArrayList<>(packageItems));
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void showLoading() {
            loadingShown++;
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TelsaRaManager.instance = null;
        TelsaRaDatabase.instance = null;
        install("com.example.chat", "Chat", false);
        install("com.example.shop", "Shop", false);
        // The dialer is flagged as a system app, unlike the other two.
        install("com.android.dialer", "Dialer", true);
    }

    @After
    public void tearDown() {
        TelsaRaManager.instance = null;
        TelsaRaDatabase.instance = null;
    }

    private void install(String packageName, String label, boolean system) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        // A non-localized label needs no resources, so the listed alias is exactly this text.
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        if (system) {
            packageInfo.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        }
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        // Configs are added in install order, so loadConfigs().get(0) is the chat app.
        TelsaRaManager.getInstance(context).addConfig(packageName);
    }

    /**
     * hideDetail starts a load. This waits up to 5 s for exactly one new list and returns it.
     */
    private List<PackageItem> load(TelsaRaSettingsPresenter presenter) throws InterruptedException {
        int before = shown.size();
        presenter.hideDetail();
        long end = System.currentTimeMillis() + 5000;
        while (shown.size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(before + 1, shown.size());
        return shown.get(before);
    }

    /**
     * Fails the test if the package is not listed.
     */
    private static PackageItem find(List<PackageItem> items, String packageName) {
        for (PackageItem item : items) {
            if (item.packageName.equals(packageName)) {
                return item;
            }
        }
        throw new AssertionError(packageName + " not listed");
    }

    @Test
    public void appsAreListedByNameAndSwitchingOneIsStored() throws Exception {
        TelsaRaSettingsPresenter presenter = new TelsaRaSettingsPresenter();
        presenter.takeView(view);

        List<PackageItem> items = load(presenter);
        assertEquals(1, loadingShown);
        assertEquals(3, items.size());
        // Sorted by app name; other apps are caught, system apps are not.
        assertEquals("Chat", items.get(0).alias);
        // Sorting follows the label, not the package name: Chat, Dialer, Shop.
        assertEquals("Dialer", items.get(1).alias);
        assertEquals("Shop", items.get(2).alias);
        assertEquals(1, find(items, "com.example.chat").interceptType);
        assertEquals(0, find(items, "com.android.dialer").interceptType);

        // Switching the chat app off, and the dialer on, is kept for the next load.
        presenter.showDetail(find(items, "com.example.chat"));
        // Each showDetail flips that app's interceptType and stores it.
        presenter.showDetail(find(items, "com.android.dialer"));
        List<PackageItem> reloaded = load(presenter);
        assertEquals(0, find(reloaded, "com.example.chat").interceptType);
        assertEquals(1, find(reloaded, "com.android.dialer").interceptType);
        // The shop app, not switched, keeps its value.
        assertEquals(1, find(reloaded, "com.example.shop").interceptType);
    }

    @Test
    public void withoutAViewNothingIsSwitchedOrLoaded() {
        // No view is taken, so both calls below must do nothing.
        TelsaRaSettingsPresenter presenter = new TelsaRaSettingsPresenter();
        PackageItem item = new PackageItem("com.example.chat");
        item.interceptType = 1;
        presenter.showDetail(item);
        presenter.hideDetail();
        assertEquals(1, item.interceptType);
        assertEquals(0, loadingShown);
        assertTrue(shown.isEmpty());
        // The stored config for the chat app is untouched too.
        assertEquals(1, TelsaRaManager.getInstance(context).loadConfigs().get(0).interceptType);
    }
}
