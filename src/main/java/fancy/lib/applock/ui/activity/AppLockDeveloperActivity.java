/*
 * Developer screen for app lock. It is a titled page whose back button goes to a
 * ViewClickDispatcher and whose list holds one text item labelled Reset. Clicks on that item go to
 * a single AppLockCallbackHandler bound to this activity.
 */
package fancy.lib.applock.ui.activity;

import android.os.Bundle;

import app.applock.listener.AppLockCallbackHandler;

import app.ui.widget.ViewClickDispatcher;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

public class AppLockDeveloperActivity extends AppLockSecureBaseActivity {
    public static final int DEFAULT_MODE = 0;
    public final AppLockCallbackHandler itemClickListener = new AppLockCallbackHandler(this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_applock_developer);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configurator configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_app_lock);
        configure.setBackClickListener(new ViewClickDispatcher(this, 2));
        configure.apply();

        ArrayList arrayList = new ArrayList<>();
        // The item is built with the value 1 and a fixed, untranslated label, and its clicks go to
        // the shared itemClickListener.
        ThinkItemView resetItem = new TextOperationItemView(this, 1, "Reset");
        resetItem.setThinkItemClickListener(itemClickListener);
        arrayList.add(resetItem);

        ((TorveTor) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(arrayList));
    }
}
