/*
 * A developer screen that shows the stored "default" license purchase and offers a list of debug
 * actions. onCreate loads the record through LicenseManager. It adds status rows only when a
 * record exists, plus a start and end time row for records of type 1. Five action rows then
 * follow, each with its own id from 1 to 5, all sharing one click listener.
 */
package fancy.lib.main.ui.activity.developer;

import android.os.Bundle;

import app.cleaner.ui.DialogClickListener;
import app.license.LicenseManager;
import app.license.LicenseRecord;
import presenter.Presenter;
import app.torvetor.KeyValueItemView;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

import com.ironsource.sdk.controller.z_2;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class LicenseDeveloperActivity extends AppBaseActivity<Presenter> {
    /**
     * One listener instance is shared by every action row. Each row passes its own id when built.
     */
    public final z_2 itemClickListener = new z_2(this);
    /**
     * Assigned in onCreate before any use, and null until then.
     */
    public LicenseManager licenseManager;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_simple_developer);
        this.licenseManager = LicenseManager.getInstance();
        TitleBar.ConfigureTitle configure = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        configure.setTitle("License");
        configure.setBackClickListener(new DialogClickListener(this, 1));
        configure.apply();
        LicenseRecord purchase = this.licenseManager.loadPurchase("default");
        ArrayList arrayList = new ArrayList();
        // When no purchase is stored, the list holds only the five action rows.
        if (purchase != null) {
            JSONObject jSONObject = purchase.data;
            arrayList.add(new KeyValueItemView(this, "License Status", purchase.isActive() ? "Active" : "Inactive"));
            // This row asks the manager about any active license, while the row above reflects
            // only the loaded record.
            arrayList.add(new KeyValueItemView(this, "is Pro License", this.licenseManager.hasActiveLicense() ? "YES" : "NO"));
            // For type 1 records, the JSON timestamps are multiplied by 1000 to give milliseconds
            // for the formatter, so 1700000000 becomes 1700000000000. A missing key gives optLong
            // 0, which formats as the epoch.
            if (purchase.getType() == 1) {
                System.currentTimeMillis();
                // Formats in the device's default locale and time zone.
                Format simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                arrayList.add(new KeyValueItemView(this, "Sub start & end time",
                                                   simpleDateFormat.format(
                                                           Long.valueOf(jSONObject.optLong("purchase_timestamp") * 1000)) + "\n-\n" + simpleDateFormat
                                                           .format(Long.valueOf(jSONObject.optLong("expires_timestamp") * 1000))));
            }
        }
        // The ids 1 to 5 given here are the only thing that distinguishes these rows for the
        // shared listener.
        final ThinkItemView textOperationItemView = new TextOperationItemView(this, 1, "Clear cached license");
        textOperationItemView.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView);
        final ThinkItemView textOperationItemView2 = new TextOperationItemView(this, 2, "Show One-time Discount");
        textOperationItemView2.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView2);
        final ThinkItemView textOperationItemView3 = new TextOperationItemView(this, 3, "Show Christmas Sale");
        textOperationItemView3.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView3);
        final ThinkItemView textOperationItemView4 = new TextOperationItemView(this, 4, "Show Remove Ads Suggestion");
        textOperationItemView4.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView4);
        final ThinkItemView textOperationItemView5 = new TextOperationItemView(this, 5, "License Debug");
        textOperationItemView5.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView5);
        ((TorveTor) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(arrayList));
    }

}
