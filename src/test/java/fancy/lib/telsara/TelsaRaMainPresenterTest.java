package fancy.lib.telsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.taldator.NotificationListView;
import app.telsara.TelsaRaDatabase;

import fancy.lib.telsara.model.JunkNotificationInfo;
import fancy.lib.telsara.ui.presenter.TelsaRaMainPresenter;

import telsara.TelsaRaAllCompleteEvent;
import telsara.TelsaRaCompleteEvent;
import telsara.TelsaRaManager;

/**
 * The notification cleaner's list: the caught notifications are listed, one is cleaned (the
 * ongoing notification is told), and "clean all" empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class TelsaRaMainPresenterTest {
    /**
     * The default bus delivers on the posting thread, so events may arrive from the presenter's
     * worker.
     */
    private final List<Object> events = new ArrayList<>();
    private final List<List<JunkNotificationInfo>> shown = new ArrayList<>();
    private boolean emptyShown;

    @Subscribe
    public void onComplete(TelsaRaCompleteEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onAllComplete(TelsaRaAllCompleteEvent event) {
        events.add(event);
    }

    private final NotificationListView view = new NotificationListView() {
        @Override
        @SuppressWarnings("unchecked")
        public void showNotifications(ArrayList list) {
            // Copied, so later changes to the passed list don't change what was recorded.
            shown.add(new ArrayList<>(list));
        }

        @Override
        public void showEmptyView() {
            emptyShown = true;
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    };

    @Before
    public void setUp() {
        // Fresh singletons give each test an empty notification store.
        TelsaRaManager.instance = null;
        TelsaRaDatabase.instance = null;
        // The default bus is process-wide, so registration is undone in tearDown.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        TelsaRaManager.instance = null;
        TelsaRaDatabase.instance = null;
    }

    /** Idles the main looper until the background load delivered count lists, or 5 s passed. */
    private void awaitLists(int count) throws InterruptedException {
        // Gives up after 5 s, and the assertion below then reports the shortfall.
        long end = System.currentTimeMillis() + 5000;
        while (shown.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, shown.size());
    }

    @Test
    public void caughtNotificationsAreListedAndCleanedOneByOneOrAllAtOnce() throws Exception {
        TelsaRaManager manager = TelsaRaManager.getInstance(RuntimeEnvironment.getApplication());
        manager.addNotification("com.example.chat", 1, "Message from Ann", "See you", 1000L);
        manager.addNotification("com.example.shop", 2, "Big sale", "Today only", 2000L);
        // A null text is accepted.
        manager.addNotification("com.example.news", 3, "Breaking", null, 3000L);

        TelsaRaMainPresenter presenter = new TelsaRaMainPresenter();
        presenter.takeView(view);
        presenter.start();
        awaitLists(1);
        assertEquals(3, shown.get(0).size());

        // Cleaning one removes it and refreshes the list.
        JunkNotificationInfo shop = shown.get(0).get(1);
        // Index 1 of the first list is the shop entry, as this assertion pins.
        assertEquals("Big sale", shop.title);
        presenter.showJunkNotification(shop);
        awaitLists(2);
        assertEquals(2, shown.get(1).size());
        // Cleaning one posts exactly one completion event.
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof TelsaRaCompleteEvent);

        // Clean all: the empty state shows and every caught notification is gone.
        presenter.showCleanDone();
        // The empty view is shown at once, before any looper idling.
        assertTrue(emptyShown);
        long end = System.currentTimeMillis() + 5000;
        // The all-complete event arrives later, from the background clean.
        while (events.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(events.get(1) instanceof TelsaRaAllCompleteEvent);
        assertEquals(0, manager.databaseManager.queryJunkNotifications().size());
        presenter.stop();
    }
}
