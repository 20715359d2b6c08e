package fancy.lib.main.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.TitleBar;

import commonui.ActionClickListener;
import app.common.ThreadUtils;
import app.core3.AppPrefs;
import app.main.listener.BrowserOrAboutLongClickListener;
import app.main.listener.PasswordDialogShowListener;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

public class AboutActivity extends AppBaseActivity<Presenter> {
    public static final int ZERO_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.about);
        // The listener gets this activity and the code 1, and back presses on the title bar go
        // through it.
        configure.setBackListener(new ActionClickListener(this, 1));
        configure.apply();


        final TextView tvVersion = findViewById(R.id.tv_version);
        String versionName = ThreadUtils.getVersionName(getApplicationContext());
        int versionCode = ThreadUtils.getVersionCode(getApplicationContext());
        // Appends to whatever text the layout already gives the view. The version code is added
        // only when debug mode is on in app preferences: text T, name N and code 42 give "T N-42"
        // with debug and "T N" without.
        tvVersion.setText(String.format("%s %s%s"
                , tvVersion.getText(), versionName
                , AppPrefs.isDebugEnabled(this) ? "-" + versionCode : ""));

        ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivIcon.setClickable(true);

        final TextView tvPolicyLink = (TextView) findViewById(R.id.tv_copy_right);
        tvPolicyLink.setClickable(true);
        tvPolicyLink.setOnLongClickListener(new BrowserOrAboutLongClickListener(this, 0));
    }

    public static class InputDialogFragment extends ThDialog.ThinkDialogFragment<AboutActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {

            // The field is built in code rather than inflated, so its color, hint, single-line
            // mode and margins are all set here before the builder takes it as the custom view.
            final MaterialEditText metPassword = new MaterialEditText(getActivity());
            metPassword.setMetTextColor(ContextCompat.getColor(getContext(), R.color.th_dialog_content_text));
            metPassword.setFloatingLabel(2);
            metPassword.setHint("Hello?");
            metPassword.setFloatingLabelText(null);
            metPassword.setSingleLine(true);

            // Full width and wrap-content height, with the dialog's content padding applied as
            // margins on all four sides.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.setMargins(this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            metPassword.setLayoutParams(lp);
            metPassword.setInputType(129);
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getActivity());
            builder.message = "Should I open the door for you?";
            builder.customView = metPassword;
            // No listener is passed for OK; the show listener set below receives the field and the
            // fragment, so any handling of the typed text goes through it.
            builder.setPositiveButton(R.string.ok, null, true);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new PasswordDialogShowListener(dialog, metPassword, InputDialogFragment.this));
            return dialog;
        }

}
}
