/*
 * Shows a reminder offering to clean a junk size passed in the launching intent, and closes at
 * once when that extra is missing or empty. Clean now logs an analytics event, opens
 * PrepareScanJunkActivity and closes. More opens a dialog that can turn the reminder off by
 * writing false to is_remind_clean_junk_enabled in the "junk_clean" preferences. Close just
 * finishes. All three views share the activity as their click listener.
 */
package fancy.lib.mireria.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.BaseDialogFragment;

import com.welvelix.common.ui.activity.BaseActivity;
import fancybattery.clean.security.phonemaster.R;
import analytics.Analytics;

/**
 * Activity that show suggestion for Junk Clean
 */
public class SuggestMireRiaActivity extends BaseActivity implements View.OnClickListener {

    public TextView messageView;

    @Override
    public void onClick(View view) {
        // Dispatches on the view id because one listener serves all three controls; any other id
        // does nothing.
        int id = view.getId();
        if (id == R.id.btn_clean_now) {
            Analytics.getInstance().sendEvent("click_clean_in_junk_reminder", null);
            Intent intent = new Intent(this, PrepareScanJunkActivity.class);
            safeStartActivity(this, intent);
            // Finishing after the start removes this reminder from the back stack.
            finish();
        } else if (id == R.id.btn_more) {
            final DisableJunkRemindDialogFragment fragment = new DisableJunkRemindDialogFragment();
            fragment.showSafely(this, "DisableMireRiaReminderDialogFragment");
        } else if (id == R.id.btn_close) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_junk_clean);

        messageView = findViewById(R.id.tv_msg);
        ImageView close = findViewById(R.id.btn_close);
        ImageView more = findViewById(R.id.btn_more);
        Button cleanNow = findViewById(R.id.btn_clean_now);

        cleanNow.setOnClickListener(this);
        close.setOnClickListener(this);
        more.setOnClickListener(this);

        String junkSize = getIntent().getStringExtra("junk_size_to_clean");
        if (!TextUtils.isEmpty(junkSize)) {
            // The size is formatted into an HTML string resource, and Html.fromHtml renders its
            // markup.
            messageView.setText(Html.fromHtml(getString(R.string.msg_remind_auto_junk_clean, junkSize)));
        } else {
            // With no size to report, the activity ends without showing a message.
            finish();
        }
    }

    // Logs the call through SafeDK before starting the activity; a null intent is ignored
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Asks whether to turn off the junk reminder. Confirming only changes the preference and
     * leaves the activity open.
     */
    public static class DisableJunkRemindDialogFragment extends BaseDialogFragment.ActivityDialogFragment<SuggestMireRiaActivity> {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Activity activity = getActivity();
            BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(activity);
            builder.setTitle(R.string.title_junk_clean);
            // The message field is set directly with a resolved string rather than a resource id.
            builder.message = activity.getString(R.string.desc_disable_junk_clean_remind);

            builder.setPositiveButton(R.string.disable, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    Activity activity = getActivity();
                    // The fragment may be detached by the time of the click, so getActivity can be
                    // null, and then nothing is written or logged.
                    if (activity != null) {
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                        if (editor != null) {
                            editor.putBoolean("is_remind_clean_junk_enabled", false);
                            editor.apply();
                        }
                        android.support.v4.media.b_2.r("where", "JunkReminderPage", Analytics.getInstance(), "disable_junk_reminder");
                    }
                }
            });
            builder.setNegativeButton(R.string.not_now, null);

            int textColor = ContextCompat.getColor(getActivity(), R.color.th_text_gray);
            // Switches on custom button coloring and sets the text color to the theme's gray.
            builder.customButtonColorEnabled = true;
            builder.buttonTextColor = textColor;
            return builder.create();
        }
    }
}
