package fancy.lib.main.ui.activity.developer;

import android.os.Bundle;

import app.reminder.notification.NotificationReminderManager;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

import presenter.Presenter;

/**
 * Developer screen that sends the reminder notifications on demand: the general remind
 * notification (interval skipped) and the battery-info one.
 */
public class NotificationReminderDeveloperActivity extends AppBaseActivity<Presenter> implements ThinkItemView.OnItemClickListener {
    /**
     * NO_ID is not used by the items below; they use the ids 1 and 2.
     */
    public static final int NO_ID = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_simple_developer);
        TitleBar.ConfigureTitle configure = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        configure.setTitle("Notification Reminder");
        configure.setBackClickListener(view -> finish());
        configure.apply();
        ArrayList arrayList = new ArrayList();
        // The id given here (1 or 2) is the id onItemClick switches on, not the list position, so
        // both places must change together.
        TextOperationItemView remind = new TextOperationItemView(this, 1, "Send Remind Notification");
        remind.setThinkItemClickListener(this);
        arrayList.add(remind);
        TextOperationItemView battery = new TextOperationItemView(this, 2, "Send Battery Info Notification");
        battery.setThinkItemClickListener(this);
        arrayList.add(battery);
        ((TorveTor) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(arrayList));
    }

    @Override
    public void onItemClick(ThinkItemView itemView, int position, int id) {
        NotificationReminderManager manager = NotificationReminderManager.getInstance(this);
        if (id == 1) {
            // true skips the interval, as the class comment says.
            manager.sendRemindNotification(true);
        } else if (id == 2) {
            // Item id 2 sends the battery-info notification; the argument 1 is a separate value
            // from the item id.
            manager.sendTargetSpecificNotification(1);
        }
    }
}
