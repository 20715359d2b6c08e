/*
 * Opens or closes the host activity's navigation drawer when the home title bar's menu button is
 * tapped, acting on MainActivity's drawerLayout and navigationView.
 */
package app.home;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.core2.Logger;
import fancy.battery.ui.activity.MainActivity;

public final class DrawerClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public DrawerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Logger logger = HomeFragment.logger;
        Activity activity = this.fragment.getActivity();
        // The activity is read at click time, so a detached fragment or a finishing activity makes
        // the click do nothing. The cast requires MainActivity as the host.
        if (activity != null) {
            MainActivity mainActivity = (MainActivity) activity;
            if (!mainActivity.isFinishing()) {
                // Toggle the navigation drawer
                if (mainActivity.drawerLayout.isDrawerOpen(mainActivity.navigationView)) {
                    mainActivity.drawerLayout.closeDrawer(mainActivity.navigationView, true);
                } else {
                    mainActivity.drawerLayout.openDrawer(mainActivity.navigationView);
                }
            }
        }
    }
}
