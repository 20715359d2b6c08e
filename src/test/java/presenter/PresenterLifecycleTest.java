package presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.presenter.binding.PresenterBindingAnnotation;
import presenter2.MvpView;

/**
 * An activity on the app's presenter base makes the presenter named by its annotation, attaches
 * itself as the view on create, starts and stops it with itself, and detaches it on destroy.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterLifecycleTest {

    public interface CounterView extends MvpView {
        void showCount(int count);
    }

    /**
     * Records each lifecycle callback in order, so that the tests can compare the whole sequence.
     */
    public static final class CounterPresenter extends BasePresenter<CounterView> {
        final List<String> events = new ArrayList<>();
        int count;

        @Override
        public void onViewAttached(CounterView view) {
            events.add("attach");
        }

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onStop() {
            events.add("stop");
        }

        @Override
        public void onDetach() {
            events.add("detach");
        }

        @Override
        public void onDestroy() {
            events.add("destroy");
        }

        void increment() {
            count++;
            view.showCount(count);
        }
    }

    @PresenterBindingAnnotation(CounterPresenter.class)
    public static final class CounterActivity extends PresentableBaseActivity<CounterPresenter> implements CounterView {
        /**
         * -1 means that showCount was never called.
         */
        int shown = -1;

        @Override
        public void showCount(int count) {
            shown = count;
        }
    }

    @Test
    public void presenterIsAttachedOnCreateCallsBackIntoTheViewAndIsDetachedOnDestroy() {
        ActivityController<CounterActivity> controller = Robolectric.buildActivity(CounterActivity.class).setup();
        CounterActivity activity = controller.get();
        CounterPresenter presenter = activity.getPresenter();

        assertNotNull(presenter);
        assertSame(activity, presenter.view);
        presenter.increment();
        presenter.increment();
        assertEquals(2, activity.shown);

        // Finishing first makes the destroy final, so the presenter gets "detach" and then
        // "destroy". The second test skips this and its presenter survives.
        activity.finish();
        controller.pause().stop().destroy();
        assertNull(presenter.view);
        assertEquals(List.of("attach", "start", "stop", "detach", "destroy"), presenter.events);
    }

    @Test
    public void recreatedActivityGetsTheSamePresenterBack() {
        ActivityController<CounterActivity> controller = Robolectric.buildActivity(CounterActivity.class).setup();
        CounterPresenter first = controller.get().getPresenter();
        first.count = 5;

        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        // The saved state is what lets the new activity get back the same presenter.
        ActivityController<CounterActivity> recreated = Robolectric.buildActivity(CounterActivity.class).setup(state);

        assertSame(first, recreated.get().getPresenter());
        assertSame(recreated.get(), first.view);
        first.increment();
        // 5 set above, plus 1 from increment, gives 6, shown by the new activity.
        assertEquals(6, recreated.get().shown);
        // A configuration change detaches the view but does not destroy the presenter.
        assertEquals(List.of("attach", "start", "stop", "detach", "attach", "start"), first.events);
    }
}
