/*
 * Builds a fixed list of six special-access entries, each with a numeric id, a label string and an
 * icon, and shows them in a vertical list. Unlike the other permission screens it carries no
 * presenter binding annotation. Its only state is helper, which is passed to the adapter with the
 * entries. The list is rebuilt each time the view is created.
 */
package app.permission.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import presenter2.PresenterActivity;

import apppackage.SpecialAccessItem;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.j2_2;

import permission.SpecialAccessAdapter;

import presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class PermissionSpecialAccessFragment extends PresenterActivity<Presenter> {

    /**
     * Created together with this fragment and handed to the adapter built in onCreateView.
     */
    public final j2_2 helper = new j2_2(this);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstance) {

        View v = layoutInflater.inflate(R.layout.fragment_permission_manager_special_access, container, false);
        ArrayList<SpecialAccessItem> specialAccessItems = new ArrayList<>();
        // Without a context the strings and the adapter cannot be built, so the bare layout is
        // returned with no list or adapter set up.
        if (getContext() == null) {
            return v;
        }
        // The first argument is an id distinct for each entry, and the display order differs from
        // id order: id 2 is shown first and id 0 second.
        specialAccessItems.add(new SpecialAccessItem(2, getString(R.string.text_permission_manager_system_settings), R.drawable.ic_vector_permission_manager_system_setting));
        specialAccessItems.add(new SpecialAccessItem(0, getString(R.string.text_permission_manager_display_in_top), R.drawable.ic_vector_permission_manager_display_in_top));
        specialAccessItems.add(new SpecialAccessItem(1, getString(R.string.text_permission_manager_disturb), R.drawable.ic_vector_permission_manager_no_disturb));
        specialAccessItems.add(new SpecialAccessItem(3, getString(R.string.text_permission_manager_notification), R.drawable.ic_vector_permission_manager_notification_access));
        specialAccessItems.add(new SpecialAccessItem(4, getString(R.string.text_permission_manager_battery), R.drawable.ic_vector_permission_manager_optimize_battery));
        specialAccessItems.add(new SpecialAccessItem(5, getString(R.string.text_permission_manager_usage), R.drawable.ic_vector_permission_manager_usage_data));

        RecyclerView recyclerView = v.findViewById(R.id.rv_list);
        SpecialAccessAdapter adapter = new SpecialAccessAdapter(getContext(), specialAccessItems, helper);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return v;
    }
}
