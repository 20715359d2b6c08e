package com.welvelix.common.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvelix.common.ui.activity.MarketUrlRedirectActivity;

import com.welvelix.common.appupdate.model.LatestVersionInfo;

import fancybattery.clean.security.phonemaster.R;
import update.UpdateConfig;

/**
 * The update prompt screen, given the version info the update check publishes: it shows the new
 * version and its release notes; "Not now" closes it; "Update" with no download link and no store
 * app on the device opens the store page as a web link (the app's own browser entry takes https
 * links, so the "no store" message is not reached), and closes; a Play in-app update with no
 * store falls back to the same page. The market redirect screen follows a link to the store.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UpdateConfig.getInstance().latestVersionInfo = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static LatestVersionInfo newVersion() {
        LatestVersionInfo info = new LatestVersionInfo();
        info.available = true;
        info.versionCode = 999999;
        info.versionName = "9.9.9";
        info.releaseNotes = new String[]{"Faster scans", "Fixes"};
        info.flags = 1;
        return info;
    }

    private UpdateDialogActivity open(LatestVersionInfo info) {
        Intent intent = new Intent(app, UpdateDialogActivity.class);
        intent.putExtra("version_info", info);
        UpdateDialogActivity screen = Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    @Test
    public void updatePromptShowsTheVersionAndOpensTheStorePageWithNoStoreApp() {
        LatestVersionInfo info = newVersion();
        UpdateConfig.getInstance().latestVersionInfo = info;
        assertTrue(UpdateConfig.getInstance().hasUpdate());

        UpdateDialogActivity screen = open(info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.update_title_with_version, "9.9.9"),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView notes = dialog.findViewById(R.id.rv_update);
        assertEquals(View.VISIBLE, notes.getVisibility());
        assertEquals(2, notes.getAdapter().getItemCount());
        assertEquals("each note is a row on the screen", 2, notes.getChildCount());
        assertEquals("the notes start under the title", dialog.findViewById(R.id.tv_title).getBottom(), notes.getTop());

        ShadowToast.reset();
        dialog.findViewById(R.id.btn_positive).performClick();
        idle();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith(
                "https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        assertNull(page.getPackage());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());

        // "Not now" just closes it.
        UpdateDialogActivity again = open(newVersion());
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.btn_not_now).performClick();
        idle();
        assertFalse(second.isShowing());
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void aPhoneInPortraitGetsTheSmallLayout() {
        LatestVersionInfo info = newVersion();
        UpdateConfig.getInstance().latestVersionInfo = info;
        open(info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RelativeLayout.LayoutParams buttons = (RelativeLayout.LayoutParams) dialog.findViewById(R.id.ll_buttons).getLayoutParams();
        assertEquals("a 360dp wide phone pins the buttons to the bottom",
                RelativeLayout.TRUE, buttons.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void playUpdateWithNoStoreFallsBackToTheStorePage() {
        // The version is offered through the Play in-app update; with no store on the device the
        // update check fails, and the store page opens as a web link instead.
        LatestVersionInfo info = newVersion();
        info.flags = 2;
        UpdateConfig.getInstance().latestVersionInfo = info;
        UpdateDialogActivity screen = open(info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_positive).performClick();
        idle();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith(
                "https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        assertTrue(screen.isFinishing());
    }

    private MarketUrlRedirectActivity redirect(String url, boolean jumpToStore) {
        Intent intent = new Intent(app, MarketUrlRedirectActivity.class)
                .putExtra("OriginalUrl", url).putExtra("AppName", "Fancy Tools").putExtra("JumpPlayStoreDefault", jumpToStore);
        MarketUrlRedirectActivity screen = Robolectric.buildActivity(MarketUrlRedirectActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    @Test
    public void marketRedirectFollowsTheLinkToTheStoreOrItsPage() {
        // Nothing in this version sends the screen: it is started from its own intent. The page's
        // redirects are fed to its own WebViewClient (Robolectric's WebView loads nothing).
        MarketUrlRedirectActivity screen = redirect("https://promo.example/app", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Fancy Tools", shadowOf((android.app.AlertDialog) dialog).getTitle().toString());
        WebView web = screen.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://track.example/hop", null);
        client.onPageStarted(web, "market://details?id=com.fancy.tools", null);
        idle();
        // No store app: the market link goes to whatever can open it, and the screen closes.
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=com.fancy.tools", market.getDataString());
        assertNull(market.getPackage());
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With the store installed the link goes to it, unless the sender asked otherwise.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        for (boolean jump : new boolean[]{true, false}) {
            MarketUrlRedirectActivity again = redirect("https://promo.example/app", jump);
            shadowOf(again.webView).getWebViewClient().onPageStarted(again.webView, "https://play.google.com/store/apps/details?id=x", null);
            assertEquals(jump ? "com.android.vending" : null, shadowOf(again).getNextStartedActivity().getPackage());
        }

        // A page that never reaches the store is opened outside after its wait; no url, no screen.
        MarketUrlRedirectActivity stuck = redirect("https://promo.example/app", true);
        shadowOf(stuck.webView).getWebViewClient().onPageStarted(stuck.webView, "https://promo.example/landing", null);
        idle();
        assertFalse(stuck.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("https://promo.example/landing", shadowOf(stuck).getNextStartedActivity().getDataString());
        assertTrue(stuck.isFinishing());
        assertTrue(Robolectric.buildActivity(MarketUrlRedirectActivity.class,
                new Intent(app, MarketUrlRedirectActivity.class)).setup().get().isFinishing());
    }
}
