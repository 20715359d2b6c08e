/*
 * Shows the antivirus agreement screen: it fills the agreement text, wires the close button, the
 * checkbox with its acknowledge text, and the continue button to their listeners, and starts with
 * the box checked. A back-press callback is registered so the system back action does not close
 * the screen.
 */
package fancy.lib.antivirus.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.briribex.AgreementExitClickListener;
import app.briribex.AgreementOrRecentAppClickListener;
import app.briribex.AgreementOrUpdateClickListener;

import app.servicestarter.AppUtils;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.common.ui.view.ImageCheckBox;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

public class AntivirusAgreementActivity extends AppBaseActivity<Presenter> {
    public static final int DEFAULT_FLAG = 0;

    public Button continueButton;
    public ImageCheckBox checkBox;

    /**
     * One listener instance serves both the checkbox and the acknowledge text, so tapping either
     * goes through the same handler.
     */
    public final AgreementOrRecentAppClickListener agreementListener = new AgreementOrRecentAppClickListener(this, 0);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_antivirus_agreement);

        TextView agreementTextView = findViewById(R.id.tv_agreement);
        // The format string takes the app name in two places; both arguments are the same string.
        agreementTextView.setText(getString(R.string.lorlebex_agreement,
                getString(R.string.app_name), getString(R.string.app_name)));

        findViewById(R.id.btn_close).setOnClickListener(new AgreementExitClickListener(this, 0));
        checkBox = findViewById(R.id.v_check_box);
        checkBox.setOnClickListener(agreementListener);
        TextView textView = findViewById(R.id.tv_acknowledge);
        textView.setOnClickListener(agreementListener);
        // The box is set checked on every create, including after recreation.
        checkBox.setChecked(true);
        continueButton = findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(new AgreementOrUpdateClickListener(this, 0));
        AppUtils.setStatusBarDark(getWindow(), true);

        // Tied to this activity's lifecycle; enabled with an empty handler, it consumes every back
        // press here.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
    }

}
