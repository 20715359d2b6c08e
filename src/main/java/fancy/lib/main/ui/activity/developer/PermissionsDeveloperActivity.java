package fancy.lib.main.ui.activity.developer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.devtools.listeners.CloseActivityClickListener;
import app.torvetor.KeyValueItemView;
import app.torvetor.ThinkItemAdapter;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

import presenter.Presenter;

/**
 * Developer screen listing every permission the app asks for in its manifest, with whether it is
 * granted now.
 */
public class PermissionsDeveloperActivity extends AppBaseActivity<Presenter> {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_simple_developer);
        TitleBar.ConfigureTitle configure = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        configure.setTitle("Permissions");
        configure.setBackClickListener(new CloseActivityClickListener(this));
        configure.apply();
        loadPermissionItems();
    }

    public void loadPermissionItems() {
        ArrayList arrayList = new ArrayList();
        String[] permissions = null;
        try {
            // Without GET_PERMISSIONS, requestedPermissions comes back null even when the manifest
            // asks for some.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            permissions = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always there; an empty list is shown otherwise.
        }
        // Null both when the manifest asks for nothing and when the lookup failed; either way the
        // list is empty.
        if (permissions != null) {
            for (String permission : permissions) {
                // The state is read once, when the screen opens; a grant changed while it is open
                // shows only when it is opened again.
                boolean granted = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                // Keeps the text after the last dot, e.g. android.permission.CAMERA shows as
                // CAMERA; a name with no dot stays whole, since lastIndexOf gives -1.
                String name = permission.substring(permission.lastIndexOf('.') + 1);
                arrayList.add(new KeyValueItemView(this, name, granted ? "Granted" : "Denied"));
            }
        }
        ((TorveTor) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(arrayList));
    }
}
