package fancy.lib.wifisecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.handlers.AddWhiteListClickListener;
import app.wifi.security.WifiSecurityDatabase;
import controller.WifiSecurityController;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Wi-Fi white list: networks in range can be added from the add sheet and show in the list;
 * removing one empties it again.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiWhiteListTest {
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Both singletons are cleared so that each test builds its controller and database on this
        // test's application and does not see a white list left by an earlier test.
        WifiSecurityController.instance = null;
        WifiSecurityDatabase.INSTANCE = null;
    }

    @After
    public void tearDown() {
        // Cleared again so that no later test class gets this test's instances.
        WifiSecurityController.instance = null;
        WifiSecurityDatabase.INSTANCE = null;
    }

    /**
     * Polls for up to 10000 ms and fails with "timed out" after that. Each pass runs main-looper
     * tasks due in the next 50 ms, then sleeps 5 ms so that work on other threads can post its
     * results.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static List<View> rows(RecyclerView list) {
        // A RecyclerView has no child rows until it is measured and laid out. Only rows that fit
        // in the 1080 x 2000 area are returned, which is enough for the two networks used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (View row : rows(list)) {
            labels.add(((TextView) row.findViewById(R.id.tv_label)).getText().toString());
        }
        return labels;
    }

    @Test
    public void addAndRemoveNetworks() {
        // Two networks in range (the shadow WifiManager's scan results).
        List<ScanResult> inRange = new ArrayList<>();
        for (String ssid : new String[]{"CafeFree", "HomeNet"}) {
            ScanResult result = new ScanResult();
            result.SSID = ssid;
            result.capabilities = "[WPA2-PSK-CCMP][ESS]";
            inRange.add(result);
        }
        // The scan results are set before the screen loads, so the add sheet has exactly these two
        // networks to offer.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setScanResults(inRange);
        WifiSecurityController controller = WifiSecurityController.getInstance(context);

        // WhiteListClickListener opens the screen with a plain intent.
        WifiSecurityWhiteListActivity activity = Robolectric.buildActivity(WifiSecurityWhiteListActivity.class,
                new Intent(context, WifiSecurityWhiteListActivity.class)).setup().get();
        waitFor(() -> activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals("0", activity.countText.getText().toString());

        // The title bar's "Add" opens the sheet offering both networks.
        new AddWhiteListClickListener(activity).onClick(null);
        // Runs the pending fragment transaction, so that the sheet can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("AddWhiteListBottomSheetDialog");
        WifiSecurityWhiteListActivity.AddWhiteListDialog sheet = (WifiSecurityWhiteListActivity.AddWhiteListDialog) fragment;
        waitFor(() -> sheet.loadingView.getVisibility() == View.GONE);
        List<String> offered = labels(sheet.alternativeListView);
        assertTrue(offered.toString(), offered.contains("CafeFree") && offered.contains("HomeNet"));

        // Add CafeFree: it joins the white list and leaves the sheet.
        for (View row : rows(sheet.alternativeListView)) {
            if ("CafeFree".contentEquals(((TextView) row.findViewById(R.id.tv_label)).getText())) {
                // Clicks inside the loop over rows collected before the click, so the list
                // refreshing afterwards does not change this pass.
                row.findViewById(R.id.btn_add).performClick();
            }
        }
        waitFor(() -> "1".contentEquals(activity.countText.getText()));
        assertEquals(List.of("CafeFree"), labels(activity.whiteListView));
        // The same sheet instance is still showing, and the added network has left its list.
        assertEquals(List.of("HomeNet"), labels(sheet.alternativeListView));

        // Remove it from the white list.
        rows(activity.whiteListView).get(0).findViewById(R.id.btn_remove).performClick();
        waitFor(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertTrue(controller.store.getWhiteList().isEmpty());
    }
}
