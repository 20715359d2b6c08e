package fancy.lib.antivirus;

import static fancy.lib.antivirus.AntivirusTestSupport.installApp;
import static fancy.lib.antivirus.AntivirusTestSupport.riskNames;
import static fancy.lib.antivirus.AntivirusTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import antivirus.AntivirusReportManager;
import fancy.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;
import fancy.lib.antivirus.ui.activity.AntivirusMainActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Ignore list: a risky app put on the ignore list from the scan result leaves the result, shows in
 * the ignore list screen and is skipped by the next scan; removed there, it is judged again.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusIgnoreListTest {
    private Context context;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        context = AntivirusTestSupport.startOffline();
    }

    @After
    public void tearDown() throws Exception {
        AntivirusTestSupport.finish(server);
    }

    /**
     * Ignored apps as stored, not as shown in the result.
     */
    private int ignoredCount() {
        return AntivirusReportManager.getInstance(context).getIgnoredApps().size();
    }

    @Test
    public void ignoredAppIsListedSkippedAndBroughtBack() throws Exception {
        String adwareMd5 = installApp(context, "com.example.wallpaper", "Wallpaper", "wallpaper apk");
        String trojanMd5 = installApp(context, "com.example.cleaner", "Cleaner", "cleaner apk");
        // Both apps are flagged: the adware with score 7, the trojan with score 9.
        server = AntivirusTestSupport.startScanServer(context, "{\"" + adwareMd5
                + "\":{\"virus_name\":\"Android.Adware.Pop\",\"score\":7},\"" + trojanMd5
                + "\":{\"virus_name\":\"Android.Trojan.Sms\",\"score\":9}}");

        AntivirusMainActivity result = AntivirusTestSupport.scan(context);
        assertTrue(riskNames(result).contains("com.example.wallpaper"));
        assertTrue(riskNames(result).contains("com.example.cleaner"));

        // More (⋮) on Wallpaper, then "Add to ignore list".
        AntivirusTestSupport.resultRow(result, "Wallpaper").findViewById(R.id.iv_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The second menu item must be "Add to ignore list", so a reordered menu fails here rather
        // than on a wrong click.
        assertEquals(context.getString(R.string.text_add_to_ignore_list), popup.getMenu().getItem(1).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        // Runs the click's main-thread work.
        shadowOf(Looper.getMainLooper()).idle();
        // The result drops Wallpaper at once; the stored list is written later, hence the wait.
        assertEquals(List.of("com.example.cleaner"), riskNames(result));
        waitFor(() -> ignoredCount() == 1);

        // The ignore list screen (opened from the antivirus menu) shows it.
        AntivirusIgnoreListMainActivity ignoreList = Robolectric.buildActivity(AntivirusIgnoreListMainActivity.class,
                new Intent(context, AntivirusIgnoreListMainActivity.class)).setup().get();
        waitFor(() -> ignoreList.loadingBar.getVisibility() == View.GONE);
        assertEquals("1", ignoreList.countView.getText().toString());
        RecyclerView apps = ignoreList.findViewById(R.id.rv_apps);
        // RecyclerView adds its row views only when laid out, so it is measured and laid out at
        // 1080x2000 by hand.
        apps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        apps.layout(0, 0, 1080, 2000);
        assertEquals(1, apps.getChildCount());
        View row = apps.getChildAt(0);
        assertEquals("Wallpaper", ((TextView) row.findViewById(R.id.tv_label)).getText().toString());

        // The next scan skips it.
        assertEquals(List.of("com.example.cleaner"), riskNames(AntivirusTestSupport.scan(context)));

        // Removed from the ignore list, it is judged again by the scan after.
        row.findViewById(R.id.btn_add).performClick();
        // Both the stored list and the screen must be empty before the next scan.
        waitFor(() -> ignoredCount() == 0 && ignoreList.adapter.getItemCount() == 0);
        // Without the ignore entry, the server's adware verdict applies again.
        assertTrue(riskNames(AntivirusTestSupport.scan(context)).contains("com.example.wallpaper"));
    }
}
