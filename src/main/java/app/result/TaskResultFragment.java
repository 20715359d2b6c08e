/*
 * Task-result screen. newInstance packs the source, title, message, optional ad key and the
 * on-screen Y of the caller's OK icon into arguments, and onCreate unpacks them. onViewCreated
 * builds the title bar from the host's ResultListener, shows the message and result cards, hides
 * the real result icon, places the transition icon at the saved Y and posts a delayed runnable.
 * TransitionAnimatorListener later reads transitionOkIcon, resultIcon and transitionBackground and
 * toggles animating, so those views must be bound before any transition runs.
 */
package app.result;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.briribex.ActivityTaskRunnable;
import app.cards.BaseCardView;
import app.common.ResultMessage;
import app.core2.Logger;
import app.handlers.FinishOrOpenClickListener;
import app.notification2.TagHolder;

import com.applovin.impl.lf_2;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.taskresult.view.TaskResultView;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.Collections;

public class TaskResultFragment extends Fragment {
    public static final Logger LOG = Logger.forClass(TaskResultFragment.class);

    public Handler handler;

    public int source;
    public String title;
    public String message;
    public String adPresenterKey;

    public TaskResultView resultView;
    public ImageView resultIcon;

    public ImageView transitionOkIcon;
    public View transitionBackground;
    public ResultListener listener;
    /**
     * Screen Y of the caller's icon, captured in newInstance; 0 when the argument is missing.
     */
    public int resultY;
    public boolean animating = false;
    /**
     * Starts true so that onStart posts its runnable once per fragment instance.
     */
    public boolean startPending = true;

    /**
     * The location is read when the fragment is created, so transitionOkIcon must already be laid
     * out for the Y to be meaningful.
     */
    public static TaskResultFragment newInstance(int sourceId, ResultMessage resultMessage, TagHolder adInfo, ImageView transitionOkIcon) {
        TaskResultFragment fragment = new TaskResultFragment();
        Bundle args = new Bundle();
        args.putInt("source", sourceId);
        args.putString("title", (String) resultMessage.title);
        args.putString("message", (String) resultMessage.message);
        // Without adInfo the key is absent, and onCreate reads adPresenterKey as null.
        if (adInfo != null)
            args.putString("ad_presenter_str_native_top_card", adInfo.tag);

        final int[] xy = new int[2];
        transitionOkIcon.getLocationOnScreen(xy);
        // Index 1 of getLocationOnScreen is the vertical coordinate; only that is kept.
        args.putInt("result_view_y", xy[1]);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ResultListener) {
            listener = (ResultListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bound to the main looper, so the posted runnables run on the UI thread where they may
        // touch views.
        handler = new Handler(Looper.getMainLooper());

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing source argument falls back to 1.
            source = bundle.getInt("source", 1);
            title = bundle.getString("title");
            message = bundle.getString("message");
            adPresenterKey = bundle.getString("ad_presenter_str_native_top_card");
            resultY = bundle.getInt("result_view_y", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_result, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The flag is cleared before posting, so returning from the background calls onStart again
        // but does not repeat the runnable.
        if (startPending) {
            startPending = false;
            handler.post(new ActivityTaskRunnable(this, 1));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TaskResultFragment fragment = this;
        final var titleBar = fragment.getView().<TitleBar>findViewById(R.id.title_bar);
        final var configure = titleBar.getConfigure();
        configure.setTitle(title);
        ResultListener t = listener;
        // With no listener attached, the title bar gets an empty button list, and the next line
        // turns the ad off.
        titleBar.buttons = (t == null ? Collections.EMPTY_LIST : t.getCardList());
        ResultListener t2 = listener;
        configure.setShowAd(t2 != null && t2.shouldShowAd());
        configure.setBackClickListener(new FinishOrOpenClickListener(fragment, 2));
        configure.apply();

        final var contentView = getView();
        final Context context = getContext();
        resultIcon = contentView.findViewById(R.id.iv_result_icon);
        ImageView resultIcon = this.resultIcon;
        resultIcon.setImageResource(R.drawable.ic_vector_success);

        ((TextView) contentView.findViewById(R.id.tv_result_message)).setText(message);
        ((LinearLayout) contentView.findViewById(R.id.ll_cards)).addView(resultView = new TaskResultView(context, null));
        resultView.buildCards(source, adPresenterKey);

        transitionBackground = contentView.findViewById(R.id.v_transition_bg);
        transitionOkIcon = contentView.findViewById(R.id.iv_transition_ok);
        // The result icon stays hidden until the transition ends; TransitionAnimatorListener makes
        // it visible.
        resultIcon.setVisibility(View.INVISIBLE);
        transitionOkIcon.setY(resultY);

        // Runs one second after the view is built; the handler lives as long as the fragment.
        handler.postDelayed(new lf_2(this, 2), 1000L);
    }

    @Override
    public void onDestroyView() {
        // Each card's prepare is called before super.onDestroyView, while the card views are still
        // held.
        TaskResultView resultView = this.resultView;
        if (resultView != null) {
            ArrayList cards = resultView.cardViews;
            if (cards != null) {
                final int size = cards.size();
                for (int index = 0; index < size; index++)
                    ((BaseCardView) cards.get(index)).prepare();
            }
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Dropping the host reference means a detached fragment no longer calls into the activity;
        // onViewCreated then treats it as absent.
        listener = null;

        super.onDetach();
    }

    /**
     * Implemented by the host activity, which onAttach picks up. shouldShowAd defaults to false.
     */
    public interface ResultListener {

        default boolean shouldShowAd() {
            return false;
        }

        ArrayList getCardList();

    }

    public interface ResultDoneListener {

        void onFinished();

    }
}
