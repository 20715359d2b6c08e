package fancy.lib.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.cards.BaseCardView;
import app.cards.TaskResultCardView;
import fancy.lib.common.taskresult.view.AdsCardView;
import app.result.TaskResultFragment;
import fancy.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * The task result page that PerformCleanActivity gives a clean screen once its clean is done
 * (here the empty folder clean, with nothing left to clean): with the ad not filling it comes
 * straight after the clean, shows the result, the ad card and four feature cards, the
 * notification cleaner card (the only priority card while that feature is off) opens its
 * feature, and the title bar's back closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskResultPageTest {

    /**
     * The clean works on other threads, so looper time alone cannot finish it. Each round runs 100
     * ms of looper time and sleeps 5 ms for real, and the wait fails after 20 s of wall-clock
     * time.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void resultPageAfterACleanShowsCardsAndACardOpensItsFeature() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the scan an external storage volume to look at.
        ShadowEnvironment.addExternalDir("sdcard");
        // Sets all-files access to allowed for this app's uid, the app-op the platform uses for
        // MANAGE_EXTERNAL_STORAGE.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The intent the empty folder scan sends when it found nothing to clean (the clean
        // itself is EmptyFolderCleanJobTest's).
        Intent intent = new Intent(app, CleanEmptyFolderActivity.class);
        intent.putExtra("no_need_to_clean_empty_folder", true);
        CleanEmptyFolderActivity clean = Robolectric.buildActivity(CleanEmptyFolderActivity.class, intent).setup().get();
        // The fragment, its result view and its card list appear one after another; all three are
        // checked so none is read while still null.
        waitFor(() -> clean.cleanFragment != null && clean.cleanFragment.resultView != null
                && clean.cleanFragment.resultView.cardViews != null);
        TaskResultFragment page = clean.cleanFragment;
        View root = page.getView();
        assertEquals(app.getString(R.string.text_msg_all_empty_folders_cleaned),
                ((TextView) root.findViewById(R.id.tv_result_message)).getText().toString());
        // The ad card comes first (ads never fill here), then four feature cards.
        assertEquals(5, page.resultView.cardViews.size());
        assertTrue(page.resultView.cardViews.get(0) instanceof AdsCardView);

        BaseCardView<?> notificationCard = null;
        // Takes only the four feature cards: index 0 is the ad card, and the end index 5 is
        // exclusive.
        for (BaseCardView<?> card : page.resultView.cardViews.subList(1, 5)) {
            assertTrue(card instanceof TaskResultCardView);
            CharSequence title = ((TextView) card.findViewById(R.id.tv_title)).getText();
            // Cards are told apart by title, so their order is not fixed here.
            if (app.getString(R.string.title_notification_clean).contentEquals(title)) {
                notificationCard = card;
            }
        }
        assertNotNull(notificationCard);
        notificationCard.findViewById(R.id.btn_positive).performClick();
        // The card starts the feature from the clean screen itself, so that screen's queue holds
        // the intent.
        Intent next = shadowOf(clean).getNextStartedActivity();
        assertEquals(TelsaRaMainActivity.class.getName(), next.getComponent().getClassName());

        // Back on the result page: the exit ad does not fill, and the screen closes.
        waitFor(() -> !page.animating);
        root.findViewById(R.id.th_btn_title_back).performClick();
        // Runs the tasks due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clean.isFinishing());
    }
}
