package fancy.lib.main.ui.activity.developer;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import app.applock.listener.MiscInfoTokenListener;
import app.core2.Logger;
import app.devtools.listeners.DebugDialogClickListener;
import app.devtools.listeners.DebugEditDialogShowListener;
import app.torvetor.KeyValueItemView;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.welvelix.common.ui.dialog.AppDialog;
import com.welvelix.common.ui.dialog.CommonDialog;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

import presenter.Presenter;

/**
 * Developer screen with miscellaneous info: launch count, fresh-install version code and the FCM
 * token. Tapping the launch count opens LaunchCountDialogFragment to reset or raise it.
 */
public class MiscInfoDebugActivity extends AppBaseActivity<Presenter> implements ThinkItemView.OnItemClickListener {
    public static final Logger LOG = new Logger("MiscInfoDebugActivity");
    public String pushInstanceToken;
    public ThinkItemView pushTokenItem;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_simple_developer);
        TitleBar.ConfigureTitle configure = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        configure.setTitle("Misc Info");
        configure.setBackClickListener(view -> finish());
        configure.apply();
        loadInfoItems();
        // The token row is filled in by MiscInfoTokenListener once Firebase answers.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new MiscInfoTokenListener(this));
    }

    /** Rebuilds the info rows from the "main" preferences. */
    public void loadInfoItems() {
        // Rows are built from scratch on every call, so calling it again after a value changes
        // refreshes them.
        SharedPreferences sp = getSharedPreferences("main", Context.MODE_PRIVATE);
        ArrayList arrayList = new ArrayList();
        // Ids 1 and 2 are what onItemClick switches on; changing one here needs the same change
        // there.
        TextOperationItemView launchTimes = new TextOperationItemView(this, 1, "Launch Times");
        // 0 when the key has never been written.
        launchTimes.setValue(String.valueOf(sp.getInt("launch_times", 0)));
        launchTimes.setThinkItemClickListener(this);
        arrayList.add(launchTimes);
        TextOperationItemView freshInstallVersion = new TextOperationItemView(this, 2, "Fresh Install Version Code");
        freshInstallVersion.setValue(String.valueOf(sp.getInt("fresh_install_version_code", 0)));
        freshInstallVersion.setThinkItemClickListener(this);
        arrayList.add(freshInstallVersion);
        // Kept in a field so the token row can be filled in later, once the token arrives.
        pushTokenItem = new KeyValueItemView(this, "Push Instance Token", "");
        // A rebuild after the token arrived still shows it, because pushInstanceToken is kept.
        if (pushInstanceToken != null) {
            pushTokenItem.setComment(pushInstanceToken);
        }
        arrayList.add(pushTokenItem);
        ((TorveTor) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(arrayList));
    }

    @Override
    public void onItemClick(ThinkItemView itemView, int position, int id) {
        if (id == 1) {
            new LaunchCountDialogFragment().showSafely(this, "LaunchCountDialogFragment");
        } else if (id == 2) {
            new UpdateVersionCodeDialogFragment().showSafely(this, "UpdateVersionCodeDialogFragment");
        }
    }

    /** Index 0 resets the launch count, index 1 adds one (DebugDialogClickListener kind 0). */
    public static class LaunchCountDialogFragment extends CommonDialog.BaseDialogFragment<MiscInfoDebugActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AppDialog.Builder builder = new AppDialog.Builder(getActivity());
            builder.setTitle("Launch Times");
            // Item order matters: the listener treats index 0 as reset and 1 as increase; kind 0
            // marks this dialog.
            builder.setItems(new CharSequence[]{"Reset to 0", "Increase by 1"}, new DebugDialogClickListener(this, 0));
            return builder.create();
        }
    }

    /**
     * Asks for a new fresh-install version code; VersionCodeClickListener checks and saves it, and
     * keeps the dialog open on bad input.
     */
    public static class UpdateVersionCodeDialogFragment extends CommonDialog.BaseDialogFragment<MiscInfoDebugActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            MaterialEditText editText = new MaterialEditText(getActivity());
            editText.setHint("Version Code");
            editText.setSingleLine(true);
            // Number keyboard only; the field can still be empty, so the click listener checks the
            // text before saving.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Fresh Install Version Code");
            builder.setView(editText);
            // No listener here: a builder listener always dismisses the dialog. The button is
            // wired in the show listener instead, so bad input can keep the dialog open.
            builder.setPositiveButton(R.string.ok, null);
            builder.setNegativeButton(R.string.cancel, null);
            AlertDialog dialog = builder.create();
            // The show listener runs once the dialog's buttons exist, which is the first point
            // they can be given their own handlers.
            dialog.setOnShowListener(new DebugEditDialogShowListener(dialog, editText, this));
            return dialog;
        }
    }
}
