/*
 * Shows the current clipboard text and the history of saved clips, and wires the title bar,
 * buttons and list rows to listeners and to the ClipboardManagerPresenter bound by the annotation.
 * State comes in through showClipboardData, which fills the header text and the adapter. showToast
 * and hideProgress open and later dismiss a clearing progress dialog. Row taps open
 * ClipboardManagerContentActivity with the clip as an extra, while row menu actions go to the
 * ClipboardListView obtained from presenter.get(). Closing the screen goes through an interstitial
 * request before the activity actually finishes.
 */
package fancy.lib.clipboardmanager.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.clipboard.ClipEntryState;
import app.clipboard3.ClipboardAdapter;
import app.clipboard4.ClipboardBaseView;
import app.clipboard4.ClipboardListView;
import app.clipboard2.ClipboardDialogCancelListener;
import app.clipboard2.ClipboardDialogOkListener;
import app.listener.ConfirmDeleteClickListener;
import app.listener.FilterDialogOrFinishClickListener;
import app.listener.TimeOrRenameClickListener;
import app.main.listener.MultiClickListener;
import app.presenter.binding.PresenterBindingAnnotation;

import ads3.AdMediationManager;
import ads3.ContextProvider;

import com.applovin.impl.jc_2;
import com.applovin.impl.nb_2;
import com.applovin.impl.y8_2;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.clipboardmanager.model.ClipContent;
import fancy.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;
import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.o1_2;

import java.util.ArrayList;
import java.util.List;

import app.common.InterstitialUtil;

import app.ui3.ActionPopup;

import adtype.AdType;

import clearlisteners.ClearAllClickListener;

/**
 * 剪切板管理界面.
 */
@PresenterBindingAnnotation(ClipboardManagerPresenter.class)
public class ClipboardManagerActivity extends AppBaseActivity<ClipboardListView> implements ClipboardBaseView, ContextProvider {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set from the state passed to showClipboardData; it is null whenever there is no current
     * clipboard text.
     */
    public ClipContent currentClip;
    public TextView currentClipText;
    public Button clearButton;
    public ThinkRecyclerView recyclerView;
    public ClipboardAdapter adapter;
    public Button editButton;
    public View emptyView;
    public LinearLayout enableLayout;
    /**
     * Holds the dialog opened by showToast. hideProgress reads it, so hideProgress must only run
     * after showToast.
     */
    public ProgressDialogFragment progressDialog;

    /**
     * A single handler shared by every list row; it keeps this activity so it can start screens
     * and reach the presenter.
     */
    public final ClipActionHandler itemListener = new ClipActionHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays, as the
        // window shows clipboard text.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_clipboard_manager);
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_ClipBoard");

        final List<TitleBar.ButtonItem> configureItems = new ArrayList<>();
        final TitleBar.ButtonItem settingsItem = new TitleBar.ButtonItem(new TitleBar.IconData(R.drawable.ic_vector_setting),
                new TitleBar.TextData(io.bidmachine.R.string.settings), new o1_2(this));
        configureItems.add(settingsItem);
        final TitleBar.ButtonItem deleteAllItem = new TitleBar.ButtonItem(new TitleBar.IconData(), new TitleBar.TextData(R.string.clear_all),
                new ClearAllClickListener(this));
        configureItems.add(deleteAllItem);

        TitleBar titleBar = (TitleBar) findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_clipboard_manager);
        configure.setBackClickListener(new FilterDialogOrFinishClickListener(this, 1));
        titleBar.buttonItems = configureItems;
        // Both configured items, settings and clear all, count as visible buttons.
        configure.setVisibleButtonCount(2);
        configure.setButtonsEnabled(true);
        configure.apply();

        this.currentClipText = (TextView) findViewById(R.id.tv_current_clipboard);
        // Lets a long current-clip text scroll inside its TextView instead of being cut off.
        this.currentClipText.setMovementMethod(new ScrollingMovementMethod());

        this.clearButton = (Button) findViewById(R.id.btn_clear);
        this.clearButton.setOnClickListener(new ConfirmDeleteClickListener(this, 2));
        this.recyclerView = (ThinkRecyclerView) findViewById(R.id.rv_main);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new ClipboardAdapter();
        // The activity and the shared row handler are set before setAdapter, so both are in place
        // when the list first binds rows.
        this.adapter.activity = this;
        this.adapter.actionHandler = this.itemListener;
        this.recyclerView.setAdapter(this.adapter);
        this.emptyView = findViewById(R.id.v_empty_view);
        this.editButton = (Button) findViewById(R.id.btn_edit);
        this.editButton.setOnClickListener(new jc_2(this, 3));
        this.enableLayout = (LinearLayout) findViewById(R.id.ll_enable);
        ((Button) findViewById(R.id.btn_enable)).setOnClickListener(new MultiClickListener(this, 1));
    }

    @Override
    public void onDestroy() {
        if (this.adapter != null) {
            // Drops the adapter's list so the adapter no longer holds the clips once the screen is
            // gone.
            this.adapter.clips = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences prefs = getSharedPreferences("clipboard_manager", 0);
        // Monitoring counts as on unless the stored flag is explicitly false, so a missing key or
        // null prefs keeps the prompt hidden. ClipboardManagerSettingsActivity writes this flag,
        // and because the check runs in onStart, returning from settings refreshes it.
        boolean disabled = prefs != null ? !prefs.getBoolean("clipboard_manager_enabled", true) : false;
        if (disabled) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the enable prompt shows only while
            // monitoring is switched off.
            this.enableLayout.setVisibility(0);
        } else {
            this.enableLayout.setVisibility(8);
        }
    }

    @Override
    public void showClipboardData(ClipEntryState stateData) {
        // Precondition: stateData.items must be non-null, because its size is read below.
        ArrayList<ClipContent> clips = stateData.items;
        // Example: empty text with 3 items shows the gray no-content placeholder, disables clear
        // and shows the list. Text "abc" with 0 items shows "abc", enables clear and edit, and
        // shows the empty view.
        if (TextUtils.isEmpty(stateData.text)) {
            this.currentClip = null;
            this.currentClipText.setText(getString(R.string.text_no_clipboard_content));
            this.currentClipText.setTextColor(ContextCompat.getColor(this, R.color.th_text_gray));
            this.clearButton.setEnabled(false);
        } else {
            this.currentClip = stateData.content;
            this.currentClipText.setText(stateData.text);
            this.currentClipText.setTextColor(ContextCompat.getColor(this, R.color.text_title));
            this.clearButton.setEnabled(true);
            this.editButton.setEnabled(true);
        }
        ((ClipboardListView) this.presenter.get()).onClipsCleared();
        this.adapter.clips = clips;
        // notifyDataSetChanged rebinds every row, because the whole list is replaced rather than
        // diffed.
        this.adapter.notifyDataSetChanged();
        // A list of size 0 swaps the recycler for the empty view and returns early, skipping the
        // visible-list branch below.
        if (clips.size() <= 0) {
            this.recyclerView.setVisibility(8);
            this.emptyView.setVisibility(0);
            return;
        }
        this.recyclerView.setVisibility(0);
        this.emptyView.setVisibility(8);
    }

    /**
     * Receives row clicks from ClipboardAdapter. There is one instance per activity, and it holds
     * the activity so it can launch screens and reach the presenter.
     */
    public static class ClipActionHandler {
        private final ClipboardManagerActivity activity;

        public ClipActionHandler(ClipboardManagerActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(ClipContent clip) {
            // The clip travels in its Parcelable form under clip_board_content, the same key
            // ClipboardManagerContentActivity reads.
            activity.startActivity(new android.content.Intent(activity, ClipboardManagerContentActivity.class).putExtra("clip_board_content", clip));
        }

        public void onMenuItemClick(View view, ClipContent clip) {
            // Builds a fresh two-item popup anchored to the tapped view on each call; onAction
            // dispatches on the item ids 1 and 2.
            ActionPopup popup = new ActionPopup(view.getContext());
            ActionPopup.ActionItem shareItem = new ActionPopup.ActionItem(1, view.getContext().getString(R.string.share));
            ActionPopup.ActionItem exportItem = new ActionPopup.ActionItem(2, view.getContext().getString(R.string.export));
            popup.addAction(shareItem);
            popup.addAction(exportItem);
            popup.setItemClickListener(new ClipActionListener(clip));
            popup.show(view);
        }

        private class ClipActionListener implements ActionPopup.ActionListener {
            /**
             * The clip captured when the popup opened, so the chosen action applies to that row.
             */
            private final ClipContent clip;

            public ClipActionListener(ClipContent clip) {
                this.clip = clip;
            }

            @Override
            public void onAction(ActionPopup.ActionItem action) {
                // Only id 1 goes to onClipRemoved; id 2 and any other id go to onClipAdded.
                if (action.itemId == 1) {
                    ((ClipboardListView) ClipActionHandler.this.activity.presenter.get()).onClipRemoved(this.clip);
                } else {
                    ((ClipboardListView) ClipActionHandler.this.activity.presenter.get()).onClipAdded(this.clip);
                }
            }
        }
    }

    /**
     * Asks for confirmation before deleting all history. The cancel button has no listener
     * attached, and the delete button hands off to ClipboardDialogOkListener.
     */
    public static class ConfirmClearDialog extends ThDialog.ThinkDialogFragment<ClipboardManagerActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            // The message resource is parsed as HTML, so any markup in it is rendered rather than
            // shown as text.
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_all_history));
            builder.setNegativeButton(io.bidmachine.R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new ClipboardDialogOkListener(this), true);
            return builder.create();
        }
    }

    /**
     * Lets the user edit the current clipboard text. It must be created with an arguments bundle,
     * because getArguments() is dereferenced directly.
     */
    public static class EditClipContentDialog extends ThDialog.ThinkDialogFragment<ClipboardManagerActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String clipContent = getArguments().getString("current_clip_content");
            View dialogView = View.inflate(getContext(), R.layout.dialog_edit_current_clip_content, null);
            EditText editText = (EditText) dialogView.findViewById(R.id.et_clip_content);
            // Prefills the editor; if the key is missing, the value is null and the field shows
            // empty.
            editText.setText(clipContent);
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getContext());
            builder.customView = dialogView;
            builder.setTitle(R.string.edit);
            builder.setNegativeButton(io.bidmachine.R.string.cancel, new ClipboardDialogCancelListener(this));
            // The apply listener gets the EditText itself, so it can read the edited text at click
            // time.
            builder.setPositiveButton(R.string.apply, new TimeOrRenameClickListener(1, this, editText), true);
            return builder.create();
        }
    }

    @Override
    public void hideProgress() {
        // Precondition: showToast has already stored progressDialog.
        ProgressDialogFragment dialog = this.progressDialog;
        String dialogMsgClearAllHistoryComplete = getString(R.string.dialog_msg_clear_all_history_complete);
        nb_2 dismissTask = new nb_2(2, dialog, dialogMsgClearAllHistoryComplete);
        // Keep the dialog on screen for at least its minimum display time
        if (dialog.parameter.minDisplayTime > 0L) {
            // Example: with minDisplayTime 1000 ms and elapsed 300 ms, the dismiss task is posted
            // 700 ms later. With elapsed 1200 ms, or elapsed 0 or less, it runs at once.
            long elapsed = SystemClock.elapsedRealtime() - dialog.showTime;
            if (elapsed > 0L && elapsed < dialog.parameter.minDisplayTime) {
                // The no-argument Handler binds to the calling thread's looper, so this must run
                // on a looper thread such as the main thread.
                new Handler().postDelayed(dismissTask, dialog.parameter.minDisplayTime - elapsed);
            } else {
                dismissTask.run();
            }
        } else {
            dismissTask.run();
        }
        // Requested right after the dismissal is scheduled, so it does not wait for a delayed
        // dismiss.
        InterstitialUtil.requestInterstitial(this, "I_ClipBoard", new y8_2());
    }

    @Override
    public void showToast(String toast) {
        // Opens a progress dialog with the clearing message rather than a toast. The toast
        // argument becomes the dialog's id, and the fragment is kept in progressDialog for
        // hideProgress to dismiss.
        ProgressDialogFragment.Parameter progressDialogParameter = new ProgressDialogFragment.Parameter();
        progressDialogParameter.message = getApplicationContext().getString(R.string.clearing);
        progressDialogParameter.id = toast;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", progressDialogParameter);
        progressDialogFragment.setArguments(bundle);
        progressDialogFragment.listener = null;
        this.progressDialog = progressDialogFragment;
        progressDialogFragment.showSafely(this, "dialog_clear_all_clip_record");
    }

    @Override
    public void finish() {
        // Every close goes through an interstitial request first. The activity closes only when a
        // callback calls finishActivity, whether or not the ad showed.
        InterstitialUtil.requestInterstitial(this, "I_ClipBoard", new InterstitialUtil.InterstitialCallback() {
            @Override
            public void onShown(Activity activity, String adPlacement) {
                finishActivity();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public Context getContext() {
        // Satisfies ContextProvider by returning the activity itself.
        return this;
    }
}
