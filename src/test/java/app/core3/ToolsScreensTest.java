package app.core3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.home.ToolsFragment;
import app.torvetor.ThinkItemView;
import fancy.battery.ui.activity.MainActivity;
import fancy.battery.ui.view.ToolsGridView;

/**
 * The Tools page of the main screen: each feature of its grid and of its four lists, tapped, is
 * routed to its screen, and that screen comes up and shows its views without a crash (the
 * library stand-ins under stubs/ carry every one of them).
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsScreensTest {

    @Test
    public void everyToolOfTheToolsPageOpensItsScreen() {
        // A device has its shared storage mounted.
        ShadowEnvironment.addExternalDir("sdcard");
        // setup() drives create, start and resume. Idling then runs work the activity has posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        // Tab index 1 shows the fragment tagged "tools".
        main.tabViews.get(1).performClick();
        ToolsFragment tools = (ToolsFragment) main.getSupportFragmentManager().findFragmentByTag("tools");
        assertNotNull(tools);

        List<View> items = new ArrayList<>(tools.gridView.itemViews.values());
        for (ViewGroup list : new ViewGroup[]{tools.deviceList, tools.networkList, tools.securityList, tools.storageList}) {
            for (int i = 0; i < list.getChildCount(); i++) {
                // The lists hold other children too; only ThinkItemView rows are features.
                if (list.getChildAt(i) instanceof ThinkItemView) {
                    items.add(list.getChildAt(i));
                }
            }
        }
        // 6 grid features and 15 list rows.
        assertEquals(21, items.size());

        List<String> failures = new ArrayList<>();
        List<String> opened = new ArrayList<>();
        for (View item : items) {
            // The key is only used to label failures and opened screens.
            String key = item instanceof ThinkItemView
                    ? String.valueOf(((ThinkItemView) item).getExtraData())
                    : ((ToolsGridView.FeatureItem) item.getTag()).featureKey;
            // Clearing the queue makes the next started activity this item's, not a leftover from
            // an earlier one.
            shadowOf(main).clearNextStartedActivities();
            // Throwable is caught so one failing screen is recorded and the rest are still tried.
            try {
                // A grid item runs its action once its press animation is over.
                item.performClick();
                idle(1);
                Intent next = shadowOf(main).getNextStartedActivity();
                if (next == null) {
                    failures.add(key + ": no screen started");
                    continue;
                }
                Activity screen = open(next);
                // A screen that first sends the user elsewhere (e.g. a one-time guide) hands on.
                Intent handedOn = shadowOf(screen).getNextStartedActivity();
                // An intent is followed only when the first screen is finishing.
                if (screen.isFinishing() && handedOn != null) {
                    screen = open(handedOn);
                }
                ViewGroup content = screen.findViewById(android.R.id.content);
                if (content.getChildCount() == 0) {
                    failures.add(key + ": " + screen.getClass().getSimpleName() + " shows nothing");
                }
                opened.add(key + " -> " + screen.getClass().getSimpleName());
            } catch (Throwable t) {
                // Reporting the root cause and its first stack frame keeps each failure line
                // short.
                Throwable root = t;
                while (root.getCause() != null) {
                    root = root.getCause();
                }
                failures.add(key + ": " + root + " at " + (root.getStackTrace().length > 0 ? root.getStackTrace()[0] : "?"));
            }
        }
        // The message lists every failure, one per line, in a single assertion.
        assertEquals(String.join("\n", failures), List.of(), failures);
        assertEquals(21, opened.size());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; its class is loaded by name for
        // buildActivity.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(2);
        return activity;
    }

    private static void idle(int seconds) {
        // idleFor also advances the clock, so delayed posts such as animation ends run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
