/*
 * Runs the main cleaner screen. It requests storage access, starts the presenter's scan whenever
 * access is held, and shows a three-state layout that moves from a preparing animation to a
 * summary list. Each onSizeUpdated call writes the total size, split into number and unit, and
 * replaces the summary adapter's items. The first such update switches the view after at least
 * four seconds have passed since startTime. A main-thread handler holds these delayed posts, and
 * onDestroy clears them. Leaving the screen goes through finish, which first requests the
 * "I_MelmeRel" interstitial.
 */
package fancy.lib.melmerel.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import actions.RecycleBinClickListener;

import ads3.AdHost;
import ads3.AdMediationManager;

import adtype.AdType;

import com.applovin.impl.adview.t_2;
import com.applovin.impl.adview.u_2;
import com.google.android.material.datepicker.p_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import contract.IWhatsAppCleanerMainPresenter;
import contract.IWhatsAppCleanerMainView;

import app.core2.Logger;

import fancy.lib.common.ui.activity.BaseScanActivity;
import fancy.lib.common.ui.view.ScanAnimationView;
import fancy.lib.melmerel.ui.presenter.MelmeRelMainPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

import app.presenter.binding.PresenterBindingAnnotation;

import app.melmerel.recycle.RecycleResult;

import app.ui.recyclebin.JunkSummaryAdapter;

import app.servicestarter.ByteFormatter;

import app.core3.FeatureToggles;

import app.common.InterstitialUtil;

@PresenterBindingAnnotation(MelmeRelMainPresenter.class)
public class MelmeRelMainActivity extends BaseScanActivity<IWhatsAppCleanerMainPresenter> implements IWhatsAppCleanerMainView, AdHost {
    public static final Logger LOG = new Logger("MelmeRelMainActivity");
    public View preparingView;
    public View scanView;
    public ScanAnimationView scanAnimationView;

    public TextView totalSizeText;
    public TextView sizeUnitText;
    public ThinkRecyclerView junkRecyclerView;

    public JunkSummaryAdapter junkAdapter;

    /**
     * View state used by setViewState. It starts at 0, so the first call with any of the states 1,
     * 2 or 3 always takes effect.
     */
    public int state;
    /**
     * True until the first size update. showPreparingView only acts while it is true, and
     * onSizeUpdated runs its delayed switch only once.
     */
    public boolean isFirstUpdate = true;
    public Handler handler;

    @Override
    public final String getExitAdPlacement() {
        return null;
    }

    @Override
    public final String getTaskResultAdPlacement() {
        return null;
    }

    @Override
    public final void onInterstitialDismissed() {

    }

    @Override
    public final void finish() {
        // Shows the interstitial first; the activity closes once the ad flow ends
        InterstitialUtil.requestInterstitial(this, "I_MelmeRel", new InterstitialUtil.InterstitialCallback() {
            @Override
            public final void onShown(Activity activity, String scene) {
                MelmeRelMainActivity.this.finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                MelmeRelMainActivity.this.finishActivity();
            }
        });
    }

    public final void setViewState(int state) {
        // Repeating the current state does nothing, which stops the scan animation from being
        // restarted.
        if (this.state == state) {
            return;
        }

        this.state = state;
        if (state == 1) {
            preparingView.setVisibility(View.VISIBLE);
            scanView.setVisibility(View.GONE);
            scanAnimationView.startAnimation();
            return;
        }
        // State 2 shows the scan area but keeps the list invisible, so it still takes up its
        // space. Any state other than 1 or 2 shows the list as well.
        if (state == 2) {
            scanAnimationView.cancelAnimations();
            preparingView.setVisibility(View.GONE);
            scanView.setVisibility(View.VISIBLE);
            junkRecyclerView.setVisibility(View.INVISIBLE);
            return;
        }
        preparingView.setVisibility(View.GONE);
        scanView.setVisibility(View.VISIBLE);
        junkRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showPreparingView() {
        if (isFinishing()) {
            return;
        }
        // After the first size update the preparing view is not shown again, even if the presenter
        // asks for it.
        if (isFirstUpdate) {
            setViewState(1);
        }
    }

    @Override
    public final void onSizeUpdated(RecycleResult recycleResult) {
        if (isFirstUpdate) {
            // Keep the preparing animation on screen for at least 4 seconds
            long remainingDelay = 4000 - (SystemClock.elapsedRealtime() - this.startTime);
            if (remainingDelay <= 0) {
                setViewState(2);
            } else {
                handler.postDelayed(new t_2(this, 3), remainingDelay);
            }
            // Runs even when remainingDelay is zero or negative; postDelayed then queues it to
            // run without delay.
            handler.postDelayed(new u_2(this, 3), remainingDelay);
            // Cleared only after the posts are queued, so later updates skip this whole block.
            isFirstUpdate = false;
        }

        String formattedSize = ByteFormatter.format(1, recycleResult.size);
        // For a formatted text such as "12.3 MB", the space is at index 4: the number text gets
        // "12.3" and the unit text gets "MB". With no space, spaceIndex is -1 and both views get
        // the whole string.
        int spaceIndex = formattedSize.lastIndexOf(" ");
        this.totalSizeText.setText(spaceIndex < 0 ? formattedSize : formattedSize.substring(0, spaceIndex));
        this.sizeUnitText.setText(formattedSize.substring(spaceIndex + 1));

        // Items are replaced wholesale on every update and the whole list is redrawn.
        this.junkAdapter.items = recycleResult.files;
        this.junkAdapter.notifyDataSetChanged();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_cleaner_main);
        // Reports an interstitial for "I_MelmeRel", the same placement that finish requests.
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_MelmeRel");
        ArrayList<TitleBar.TitleBarItem> titleBarItems = new ArrayList<>();
        titleBarItems.add(new TitleBar.TitleBarItem(
                new TitleBar.TitleBarIcon(R.drawable.ic_vector_recycle_bin),
                new TitleBar.TitleBarText(R.string.recycle_bin),
                new RecycleBinClickListener(this)));

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_whatsapp_cleaner);
        configure.titleBar.items = titleBarItems;
        configure.setBackListener(new p_2(this, 1));
        configure.apply();

        this.preparingView = findViewById(R.id.rl_preparing);
        this.scanView = findViewById(R.id.v_scan);
        this.scanAnimationView = findViewById(R.id.preparing_scan_view);
        this.totalSizeText = findViewById(R.id.tv_total_size);
        this.sizeUnitText = findViewById(R.id.tv_size_unit);
        this.junkRecyclerView = findViewById(R.id.rv_junk);

        this.junkAdapter = new JunkSummaryAdapter();
        this.junkAdapter.activity = this;
        this.junkRecyclerView.setAdapter(this.junkAdapter);
        // The adapter gets its activity and listener here, before any scan can deliver items to
        // it.
        this.junkAdapter.listener = this.summaryListener;

        this.junkRecyclerView.setLayoutManager(
                new LinearLayoutManager(this));
        // The list is declared fixed-size. Content changes only go through notifyDataSetChanged on
        // the adapter.
        this.junkRecyclerView.setHasFixedSize(true);

        // Bound to the main looper, so the delayed view-state posts run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());

        SharedPreferences sharedPreferences = getSharedPreferences("whatsapp_cleaner", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            // Records in the "whatsapp_cleaner" preferences that this screen has been entered.
            // apply writes in the background.
            editor.putBoolean("has_entered_whatsapp_cleaner", true);
            editor.apply();
        }
        // Asked for on every creation. The scan itself starts from startScan or onStart.
        requestStoragePermission();
    }

    @Override
    public final void onDestroy() {
        // Passing null removes every pending post and message, including the delayed state switch,
        // so none of them runs after the views are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void startScan() {
        presenter.get().startScan();
    }

    @Override
    public final int getScanType() {
        return R.string.title_whatsapp_cleaner;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // On Android 11 and later, access is judged by FeatureToggles.isFeatureFifteenEnabled
        // instead of the runtime storage permissions.
        boolean isAtLeastR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        boolean hasPermission;
        if (isAtLeastR) {
            hasPermission = FeatureToggles.isFeatureFifteenEnabled(this);
        } else {
            hasPermission = permissionHelper.hasPermissions(STORAGE_PERMISSIONS);
        }
        // The scan restarts on every onStart while access is held, for example when returning from
        // another screen.
        if (hasPermission) {
            presenter.get().startScan();
        }
    }

    @Override
    public final void onPermissionDenied() {
    }

    /**
     * Marks that the summary rows may open their detail screens.
     */
    public interface AdapterListener {
    }

    /**
     * Implements no methods. It is only passed to the summary adapter as its listener.
     */
    public final AdapterListener summaryListener = new AdapterListener() {
    };
}
