/*
 * Entry screen of the empty-folder cleaner. It records that the user has visited, builds the title
 * bar with a settings button, wires the clean and check buttons and a fast-scrolling path list,
 * then requests storage permission. startScan calls the presenter and plays the scan animation.
 * showCleanedList stops that animation and then either forwards to CleanEmptyFolderActivity in its
 * no-need mode or shows the found count, the paths and the action buttons. Each onStart re-takes
 * the persisted grant on a stored SD-card tree URI, and back first closes the path list when it is
 * open.
 */
package fancy.lib.emptyfolder.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.presenter.binding.PresenterBindingAnnotation;
import emptyfolder.EmptyFolderClickListener;
import antivirus.result.CleanProgressView;
import antivirus.result.EmptyStateView;
import fancy.lib.common.ui.activity.BaseScanActivity;
import fancy.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter;
import fancybattery.clean.security.phonemaster.R;
import junk.JunkItem;
import app.ui.listener.MainClickListener;
import app.ui.listener.PermissionClickListener;
import app.cleanup.ui.CleanedPathAdapter;
import screens.ScanScreen;
import app.ui.scroll.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

@PresenterBindingAnnotation(EmptyFolderMainPresenter.class)
public class EmptyFolderMainActivity extends BaseScanActivity<EmptyStateView>
        implements
        CleanProgressView,
        ScanScreen {
    public static final int DEFAULT_VALUE = 0;
    public Button cleanButton;
    public TextView checkButton;
    public LottieAnimationView scanAnimation;
    public View pathsView;
    public TextView foundCountView;
    public TextView foundLabel;
    public View resultView;
    public CleanedPathAdapter pathAdapter;
    public View buttonsView;

    @Override
    public final int getScanType() {
        return R.string.title_empty_folder_cleaner;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remember that the user has opened the cleaner
        SharedPreferences smartStoragePref = getSharedPreferences("empty_folder", MODE_PRIVATE);
        // Guards against a null preferences object, so the visit flag is written only when an
        // editor is available.
        SharedPreferences.Editor editor = (smartStoragePref != null) ? smartStoragePref.edit() : null;
        if (editor != null) {
            editor.putBoolean("has_entered_empty_folder_cleaner", true);
            editor.apply();
        }

        setContentView(R.layout.activity_empty_folder_main);

        ArrayList<TitleBar.TitleButton> titleItems = new ArrayList<>();
        titleItems.add(new TitleBar.TitleButton(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_setting),
                new TitleBar.ButtonText(io.bidmachine.R.string.settings),
                new EmptyFolderClickListener(this)));
        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.rightButtons = titleItems;

        configure.setBackListener(view -> onBackPressed());
        configure.setTitle(R.string.title_empty_folder_cleaner);
        configure.apply();

        resultView = findViewById(R.id.v_result);
        buttonsView = findViewById(R.id.v_buttons);
        foundCountView = findViewById(R.id.tv_empty_folders_count);
        pathsView = findViewById(R.id.v_empty_folder_paths);
        foundLabel = findViewById(R.id.tv_empty_folders_found);
        ThinkRecyclerView pathsRecyclerView = findViewById(R.id.rv_paths);

        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new MainClickListener(this, 1));

        checkButton = findViewById(R.id.tv_check);
        checkButton.setOnClickListener(new PermissionClickListener(this, 1));

        pathAdapter = new CleanedPathAdapter();
        // Fixed size lets RecyclerView skip re-measuring the list itself when the items change.
        pathsRecyclerView.setHasFixedSize(true);
        pathsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pathsRecyclerView.setAdapter(pathAdapter);
        DisplayUtils.fastScroller(pathsRecyclerView, true, null);

        // Permission is requested only after all views and listeners are bound.
        requestStoragePermission();
    }

    @Override
    public final void onStart() {
        super.onStart();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "empty_folder", MODE_PRIVATE);
        // When no tree URI string is stored, the chain yields null and nothing is taken.
        String sdcardTopTreeUrl = prefs == null ? null : prefs
                .getString("sdcard_top_tree_url", null);
        Uri sdcardUri = sdcardTopTreeUrl == null ? null : Uri.parse(sdcardTopTreeUrl);
        if (sdcardUri != null) {
            // Read and write access to the saved tree is re-taken on every start, not only the
            // first one.
            getContentResolver().takePersistableUriPermission(sdcardUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    @Override
    public final void startScan() {
        presenter.getPresenter().showEmptyState();
        // Looked up here, so showCleanedList depends on startScan having run before it touches
        // scanAnimation.
        scanAnimation = findViewById(R.id.lottie_animation);
        scanAnimation.playAnimation();
    }

    @Override
    public final void stopScan() {
    }

    @Override
    public final void onPermissionDenied() {
    }

    @Override
    public final void showCleanedList(List<JunkItem> paths) {
        // The animation is stopped and rewound before the finishing check, so it halts even when
        // the screen is closing.
        scanAnimation.cancelAnimation();
        scanAnimation.setProgress(0.0f);
        if (isFinishing()) {
            return;
        }

        // A null or empty result skips this screen: it opens the clean screen with the no-need
        // flag and no transition, then finishes so back does not return here.
        if (paths == null || paths.isEmpty()) {
            Intent intent = new Intent(this, CleanEmptyFolderActivity.class);
            intent.putExtra("no_need_to_clean_empty_folder", true);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();

        } else {
            buttonsView.setVisibility(View.VISIBLE);

            // For example, 3 paths write 3 to the count view and format the found label with 3.
            foundCountView.setText(String.valueOf(paths.size()));
            foundLabel.setText(getString(R.string.text_msg_empty_folders_found, paths.size()));

            // The adapter's item list is replaced by the result list.
            pathAdapter.items = paths;

            cleanButton.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void setCleanProgress(int percent) {
        // Reuses the found-count view to show the percentage during cleaning.
        resultView.setVisibility(View.VISIBLE);
        foundCountView.setText(String.valueOf(percent));
    }

    @Override
    public final void onBackPressed() {
        // An open path list takes the first back press and is hidden; only the next press leaves
        // the screen.
        if (pathsView.getVisibility() == View.VISIBLE) {
            pathsView.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final String getTaskResultAdPlacement() {
        return null;
    }

    @Override
    public final String getExitAdPlacement() {
        return null;
    }

    @Override
    public final void onInterstitialDismissed() {

    }

    @Override
    public final Context getContext() {
        return this;
    }
}
