/*
 * Shows a guide screen for disguise lock, with a sample message and a button that brings up a
 * TranslationView. The "should_open_disguise_lock_after_done" extra, false by default, is kept in
 * a public field. The close, try and long-press-on-OK actions are each handled by a listener class
 * that receives this activity.
 */
package fancy.lib.applock.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.view.TranslationView;

import fancybattery.clean.security.phonemaster.R;

import app.applock.listener.DisguiseLockGuideCloseListener;
import app.applock.listener.DisguiseLockGuideLongClickListener;
import app.applock.listener.DisguiseLockGuideTranslationClickListener;

import androidx.core.content.ContextCompat;

public class DisguiseLockGuideActivity extends AppLockSecureBaseActivity {
    public TranslationView translationView;
    public boolean shouldOpenDisguiseLockAfterDone = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disguise_lock_guide);
        this.shouldOpenDisguiseLockAfterDone = getIntent().getBooleanExtra("should_open_disguise_lock_after_done", false);
        TitleBar.a_2 configure = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        configure.d(R.string.title_disguise);
        configure.f(new DisguiseLockGuideCloseListener(this));
        configure.a();
        this.translationView = (TranslationView) findViewById(R.id.translation_view);
        // The shadow color is set from the transparent color resource.
        this.translationView.setShadowColor(ContextCompat.getColor(this, R.color.transparent));
        ((Button) findViewById(R.id.btn_try)).setOnClickListener(new DisguiseLockGuideTranslationClickListener(this));
        ((TextView) findViewById(R.id.tv_guide_desc)).setText(getString(R.string.desc_guide_disguise_lock, new Object[]{getString(io.bidmachine.R.string.ok)}));
        ((TextView) findViewById(R.id.tv_message)).setText(getString(R.string.dialog_message_fake_force_stop, new Object[]{getString(R.string.photos_app_name)}));
        ((Button) findViewById(R.id.btn_ok)).setOnLongClickListener(new DisguiseLockGuideLongClickListener(this));
    }

    @Override
    public final void onBackPressed() {
        if (this.translationView.j) {
            this.translationView.a();
        } else {
            super.onBackPressed();
        }
    }
}
