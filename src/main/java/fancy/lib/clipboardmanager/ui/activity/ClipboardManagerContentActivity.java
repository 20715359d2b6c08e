/*
 * Displays one clip handed over from the clipboard list: its relative time and text, two action
 * buttons, and a settings shortcut in the title bar. The clip arrives as a Parcelable under
 * clip_board_content, and without it the screen closes at once. Two task fields, one for deleting
 * and one for replacing a clip, are cancelled with their listeners detached in onDestroy.
 */
package fancy.lib.clipboardmanager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.clipboard.task.DeleteClipTask;
import app.clipboard.task.ReplaceClipTask;
import app.clipboard2.ClipboardContentCloseListener;
import app.clipboard2.ClipboardExportClickListener;
import app.clipboard2.ClipboardSettingsOpenListener;
import app.clipboard2.ClipboardShareClickListener;
import app.ui.scroll.DisplayUtils;

import ads3.ContextProvider;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.clipboardmanager.model.ClipContent;
import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 剪切板内容界面.
 */
public class ClipboardManagerContentActivity extends AppBaseActivity implements ContextProvider {
    public static final int DEFAULT_POSITION = 0;

    public final NoOpCallback emptyListener = new NoOpCallback();
    /**
     * Closes this screen once a delete finishes, whether or not it succeeded.
     */
    public final DeleteClipTask.DeleteListener finishListener = new DeleteClipTask.DeleteListener() {
        @Override
        public void onResult(boolean success) {
            finish();
        }
    };
    /**
     * Both fields stay null until some caller starts a task; onDestroy cancels whichever one is
     * set.
     */
    public DeleteClipTask primaryTask;
    public ReplaceClipTask secondaryTask;

    public ClipContent clipContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_clipboard_manager_content);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves clipContent null, so finish is called and onCreate returns
            // before any view is bound.
            this.clipContent = (ClipContent) intent.getParcelableExtra("clip_board_content");
            if (this.clipContent == null) {
                finish();
                return;
            }
        }

        final List<TitleBar.ButtonItem> configureItems = new ArrayList<>();
        final TitleBar.ButtonItem settingsItem = new TitleBar.ButtonItem(new TitleBar.IconData(R.drawable.ic_vector_setting),
                new TitleBar.TextData(io.bidmachine.R.string.settings), new ClipboardSettingsOpenListener(this));
        configureItems.add(settingsItem);

        TitleBar titleBar = (TitleBar) findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_clipboard_manager);
        configure.setBackClickListener(new ClipboardContentCloseListener(this));
        titleBar.buttonItems = configureItems;
        // Only one button item is configured, the settings shortcut.
        configure.setVisibleButtonCount(1);
        configure.setButtonsEnabled(true);
        configure.apply();
        TextView timestamp = (TextView) findViewById(R.id.tv_time);
        TextView content = (TextView) findViewById(R.id.tv_content);
        Button button = (Button) findViewById(R.id.btn_copy);
        Button shareButton = (Button) findViewById(R.id.btn_delete);
        // The stored timestamp is turned into a relative date-time string for display.
        timestamp.setText(DisplayUtils.formatRelativeDateTime(this, this.clipContent.timestamp));
        content.setText(this.clipContent.text);
        button.setOnClickListener(new ClipboardShareClickListener(this));
        shareButton.setOnClickListener(new ClipboardExportClickListener(this));
    }

    @Override
    public void onDestroy() {
        if (primaryTask != null) {
            // The listener is detached before cancel, so the task no longer reports to this
            // activity. Nulling the field afterwards makes a repeated pass through onDestroy do
            // nothing.
            this.primaryTask.listener = null;
            this.primaryTask.cancel(true);
            this.primaryTask = null;
        }
        if (this.secondaryTask != null) {
            this.secondaryTask.listener = null;
            this.secondaryTask.cancel(true);
            this.secondaryTask = null;
        }
        super.onDestroy();
    }

    /**
     * A replace listener that ignores the result, for callers that need no follow-up.
     */
    public static final class NoOpCallback implements ReplaceClipTask.ReplaceListener {
        @Override
        public void onResult(boolean success) {

        }
    }
}
