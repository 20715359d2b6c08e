package fancy.lib.permissionmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import expandable.ExpandableGroup;
import fancy.lib.permissionmanager.model.AppPermissionViewModel;
import fancy.lib.permissionmanager.model.EmptyAppPermissionViewModel;
import fancy.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;
import permission3.PermissionManager;
import screenshotview.ScreenshotListView;

/**
 * Permissions of one app: the requested permissions are read from the package manager, the
 * granted ones listed as sensitive and the others as normal, each with its title and comment.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPermissionsTest {
    private Context context;
    /**
     * Each showScreenshotGroups call is kept as {totalCount, groups}; load polls this list until
     * the first call arrives.
     */
    private final List<Object[]> shown = new ArrayList<>();

    private final ScreenshotListView view = new ScreenshotListView() {
        @Override
        public void showScreenshotGroups(int totalCount, ArrayList groups) {
            shown.add(new Object[]{totalCount, groups});
        }

        @Override
        public Context getContext() {
            return context;
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Cleared before every test so a PermissionManager instance set during an earlier test in
        // the same run is not reused.
        PermissionManager.instance = null;
    }

    private void install(String packageName, String[] permissions, int[] flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.requestedPermissions = permissions;
        info.requestedPermissionsFlags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private List<Object[]> load(String packageName) {
        AppPermissionsPresenter presenter = new AppPermissionsPresenter();
        presenter.takeView(view);
        // This call with the package name starts the load; its result reaches the test only
        // through the view's showScreenshotGroups.
        presenter.showErrorMessage(packageName);
        // The result arrives asynchronously, so the main looper is drained in a loop; the
        // 10-second deadline fails the test with "timed out" instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (shown.isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return shown;
    }

    @Test
    public void grantedPermissionsAreSensitiveOthersNormal() {
        int granted = PackageInfo.REQUESTED_PERMISSION_GRANTED;
        install("com.example.camera",
                new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.READ_CONTACTS", "android.permission.INTERNET"},
                new int[]{0, granted, granted, granted});

        Object[] result = load("com.example.camera").get(0);
        ArrayList groups = (ArrayList) result[1];
        // Camera and contacts are granted; the internet permission has no title and is left out.
        assertEquals(2, result[0]);
        // Group 0 holds the sensitive (granted) permissions and group 1 the normal ones.
        List sensitive = ((ExpandableGroup) groups.get(0)).items;
        List normal = ((ExpandableGroup) groups.get(1)).items;
        assertEquals(2, sensitive.size());
        assertEquals("Camera", ((AppPermissionViewModel) sensitive.get(0)).title);
        assertEquals("Read contacts", ((AppPermissionViewModel) sensitive.get(1)).title);
        assertEquals(1, normal.size());
        AppPermissionViewModel audio = (AppPermissionViewModel) normal.get(0);
        assertEquals("Record audio", audio.title);
        assertEquals("Allows the app to record audio", audio.description);
        assertTrue(!audio.isGranted());
    }

    @Test
    public void anUnknownAppShowsTwoEmptyGroups() {
        Object[] result = load("com.example.missing").get(0);
        ArrayList groups = (ArrayList) result[1];
        assertEquals(0, result[0]);
        assertTrue(((ExpandableGroup) groups.get(0)).items.get(0) instanceof EmptyAppPermissionViewModel);
        assertTrue(((ExpandableGroup) groups.get(1)).items.get(0) instanceof EmptyAppPermissionViewModel);
        // The empty placeholders keep their group: granted (sensitive) first, then normal.
        assertTrue(((AppPermissionViewModel) ((ExpandableGroup) groups.get(0)).items.get(0)).isSensitive());
        assertTrue(!((AppPermissionViewModel) ((ExpandableGroup) groups.get(1)).items.get(0)).isSensitive());
    }
}
