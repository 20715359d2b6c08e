/*
 * Advanced app-lock settings screen holding a single disguise item. Tapping the item opens the
 * disguise lock directly once its guide has been seen, otherwise it opens the guide with an extra
 * asking for the lock afterwards. A break-in alerts permission requester is registered in onCreate
 * and unregistered in onDestroy, so those two callbacks must stay paired.
 */
package app.ui.applock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.permission.PermissionRequester;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

import com.welvelix.common.ui.torvetor.TorveTor;

import fancy.lib.applock.ui.activity.DisguiseLockActivity;
import fancy.lib.applock.ui.activity.DisguiseLockGuideActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

import presenter2.PresenterActivity;

public class AppLockAdvancedFragment extends PresenterActivity {
    public PermissionRequester alertManager;

    /**
     * Shared by the item created in onCreateView; it ignores any item id other than 2 and any tap
     * made while the fragment has no activity.
     */
    public final ThinkItemView.OnItemClickListener disguiseListener = new ThinkItemView.OnItemClickListener() {
        @Override
        public void onItemClick(ThinkItemView thinkItemView, int position, int itemId) {
            var activity = getActivity();
            if (itemId != 2 || activity == null)
                return;

            // Mode 0 is MODE_PRIVATE. A missing key reads as false, so the first tap always goes
            // to the guide.
            SharedPreferences prefs = activity.getSharedPreferences("app_lock", 0);
            Intent intent;
            // Open the disguise lock directly once its guide has been shown
            if (prefs != null && prefs.getBoolean("shown_disguise_lock_guide", false)) {
                intent = new Intent(activity, DisguiseLockActivity.class);
            } else {
                intent = new Intent(activity, DisguiseLockGuideActivity.class);
                // Tells the guide to continue into the disguise lock when it finishes.
                intent.putExtra("should_open_disguise_lock_after_done", true);
            }

            activity.startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before onCreateView, so it exists for the whole view lifetime; onDestroy expects
        // it to be non-null.
        alertManager = new PermissionRequester(getContext(), R.string.title_break_in_alerts);
        alertManager.register();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final var v = inflater.inflate(R.layout.fragment_applock_advanced, container, false);
        final ArrayList items = new ArrayList<>();

        // Id 2 must match the check in disguiseListener, or taps on this item are ignored.
        final var disguiseItem = new TextOperationItemView(getContext(), 2, getString(R.string.item_text_applock_disguise));
        disguiseItem.setComment(getString(R.string.item_comment_applock_disguise));
        disguiseItem.setBigIcon(R.drawable.ic_vector_disguise);
        disguiseItem.setThinkItemClickListener(disguiseListener);
        items.add(disguiseItem);

        ((TorveTor) v.findViewById(R.id.tl_advanced)).setAdapter(new ThinkItemAdapter(items));
        return v;
    }

    @Override
    public void onDestroy() {
        alertManager.unregister();

        super.onDestroy();
    }
}
