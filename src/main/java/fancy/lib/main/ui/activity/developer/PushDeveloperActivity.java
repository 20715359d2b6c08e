package fancy.lib.main.ui.activity.developer;

import android.os.Bundle;

import app.devtools.listeners.MultiActionClickListener;
import app.torvetor.KeyValueItemView;
import app.torvetor.ThinkItemAdapter;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.HashSet;

import presenter.Presenter;

import push.PushManager;

/**
 * Developer screen showing the push state: the language topic and the topic changes still
 * waiting for the messaging service.
 */
public class PushDeveloperActivity extends AppBaseActivity<Presenter> {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_simple_developer);
        TitleBar.ConfigureTitle configure = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        configure.setTitle("Push Notifications");
        configure.setBackClickListener(new MultiActionClickListener(this, 0));
        configure.apply();
        loadPushItems();
    }

    public void loadPushItems() {
        PushManager pushManager = PushManager.getInstance(this);
        ArrayList arrayList = new ArrayList();
        // Every value is read once, in onCreate; later changes show only when the screen is opened
        // again.
        arrayList.add(new KeyValueItemView(this, "Ready", String.valueOf(pushManager.ready)));
        arrayList.add(new KeyValueItemView(this, "Language Topic", pushManager.getLanguageTopic()));
        // The copy into a HashSet prints as [a, b], and a HashSet does not keep the order of the
        // topics.
        arrayList.add(new KeyValueItemView(this, "Pending Subscribe Topics",
                String.valueOf(new HashSet(pushManager.pendingSubscribeTopics))));
        arrayList.add(new KeyValueItemView(this, "Pending Unsubscribe Topics",
                String.valueOf(new HashSet(pushManager.pendingUnsubscribeTopics))));
        ((TorveTor) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(arrayList));
    }
}
