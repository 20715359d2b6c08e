/*
 * Debug settings screen for the similar-photos feature. onCreate configures the title bar with a
 * close listener and reads show_debug_info from the similar_photo preferences, defaulting to
 * false. It then shows that value as a single toggle row in the list. Clicks on the toggle go to
 * the w_2 instance held in debugToggleListener, which is constructed with this activity.
 */
package fancy.lib.alvavel.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.torvetor.ThinkItemAdapter;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.w_2;

import java.util.ArrayList;

import app.recentapp.ui.AlvaVelDeveloperCloseListener;

import presenter.Presenter;

public class AlvaVelDeveloperActivity extends AppBaseActivity<Presenter> {

    public static final int DEFAULT_MODE = 0;
    /**
     * Created together with the activity; the toggle row built in onCreate forwards its button
     * clicks here.
     */
    public final w_2 debugToggleListener = new w_2(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_photo_developer);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_similar_photos);
        configure.setBackListener(new AlvaVelDeveloperCloseListener(this, 1));
        configure.apply();

        ArrayList thinkItems = new ArrayList<>();
        // Mode 0 is Context.MODE_PRIVATE. AlvaVelMainActivity uses the same preferences file for
        // its entry timestamp.
        SharedPreferences sharedPreferences = getSharedPreferences("similar_photo", 0);
        // If the preferences object is null, the toggle starts off.
        boolean showDebugInfo = sharedPreferences != null && sharedPreferences.getBoolean("show_debug_info", false);
        ThinkToggleListItem thinkToggleListItem = new ThinkToggleListItem(this, 1, "Show Debug Info", showDebugInfo);
        thinkToggleListItem.setToggleButtonClickListener(debugToggleListener);
        thinkItems.add(thinkToggleListItem);

        TorveTor torveTor = findViewById(R.id.tl_main);
        torveTor.setAdapter(new ThinkItemAdapter(thinkItems));
    }
}
