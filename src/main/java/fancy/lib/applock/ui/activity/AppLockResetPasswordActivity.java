/*
 * Password reset screen. It shows the security question stored in the app_lock preferences above
 * an answer field. The confirm button is handled by a SecurityAnswerCheckListener and the back
 * button by a ResetPasswordCloseListener, both bound to this activity.
 */
package fancy.lib.applock.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.applock.listener.ResetPasswordCloseListener;
import app.applock.listener.SecurityAnswerCheckListener;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

public class AppLockResetPasswordActivity extends AppBaseActivity {
    /**
     * Public field holding the answer input; it is assigned in onCreate before the confirm
     * listener is attached.
     */
    public EditText answerEditText;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_applock_reset_password);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configurator configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_reset_password);
        configure.setBackClickListener(new ResetPasswordCloseListener(this));
        configure.apply();

        TextView tvQuestion = (TextView) findViewById(R.id.tv_question);
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // With no stored question, the TextView is given null, which it shows as empty text.
        tvQuestion.setText(sharedPreferences == null ? null : sharedPreferences.getString("security_question", null));

        answerEditText = (EditText) findViewById(R.id.et_answer);
        findViewById(R.id.btn_confirm).setOnClickListener(new SecurityAnswerCheckListener(this));
    }
}
