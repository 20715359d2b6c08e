/*
 * Builds a developer screen for junk cleaning with three items: a toggle for showing junk paths
 * and two actions. The toggle's state is read from and saved to the junk_clean preferences, and
 * the actions call into the presenter. The presenter's reports arrive through showEmptyState,
 * showMessage and showCount, which show toasts and a progress dialog. showMessage opens that
 * dialog under a tag and showCount closes it by the same tag, so they are expected in that order.
 */
package fancy.lib.mireria.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import app.common.ThreadUtils;
import app.license2.DemoOrJunkFinishListener;
import app.presenter.binding.PresenterBindingAnnotation;
import app.scan.view.MessageView;
import app.scan.view.ScanView2;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.mireria.ui.presenter.MireRiaDeveloperPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.List;

@PresenterBindingAnnotation(MireRiaDeveloperPresenter.class)
public class MireRiaDeveloperActivity extends AppBaseActivity<ScanView2> implements MessageView {

	/**
	 * Item ids are this base plus 1 to 3: the toggle is 1 and the two actions are 2 and 3.
	 */
	public static final int INITIAL_ITEM_ID = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_developer);

		TitleBar titleBar = findViewById(R.id.title_bar);
		TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
		titleBarConfigure.setTitle("Junk Clean");
		titleBarConfigure.setBackButtonListener(new DemoOrJunkFinishListener(this, 1));
		titleBarConfigure.apply();

		TorveTor torveTorMain = findViewById(R.id.tl_main);
		List<ThinkItemView> thinkItemViewList = new ArrayList<>();

		// The toggle defaults to on in a debug build and off otherwise; a value saved in the
		// junk_clean preferences takes precedence.
		boolean isDebuggable = ThreadUtils.isDebugBuild();
		boolean showJunkPaths = false;
		SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
		if (sharedPreferences != null) {
			showJunkPaths = sharedPreferences.getBoolean("show_junk_paths_enabled", isDebuggable);
		} else {
			if (isDebuggable) {
				showJunkPaths = true;
			}
		}
		// The toggle uses the listener field below, which saves each change.
		ToggleItemView showJunkPathsItem = new ToggleItemView(this, INITIAL_ITEM_ID + 1, "Show Junk Paths", showJunkPaths);
		showJunkPathsItem.setToggleButtonClickListener(showJunkPathsListener);
		thinkItemViewList.add(showJunkPathsItem);

		TextOperationItemView createJunksItem = new TextOperationItemView(this, INITIAL_ITEM_ID + 2, "Create Junks");
		createJunksItem.setThinkItemClickListener(itemClickListener);
		thinkItemViewList.add(createJunksItem);

		TextOperationItemView cleanEmptyFoldersItem =
			new TextOperationItemView(this, INITIAL_ITEM_ID + 3, "Clean Empty Folders");
		cleanEmptyFoldersItem.setThinkItemClickListener(itemClickListener);
		thinkItemViewList.add(cleanEmptyFoldersItem);

		ThinkItemAdapter developModeItemAdapter = new ThinkItemAdapter(thinkItemViewList);
		torveTorMain.setAdapter(developModeItemAdapter);
	}

	// Item 2 creates junk files, item 3 cleans empty folders
	public final ThinkItemView.ThinkItemClickListener itemClickListener = (view, position, id) -> {
		// Matched by item id rather than list position.
		if (id == INITIAL_ITEM_ID + 2) {
			presenter.get().showScanStarted();
		} else if (id == INITIAL_ITEM_ID + 3) {
			presenter.get().showScanFinished();
		}
	};

	public final ToggleItemView.ToggleItemListener showJunkPathsListener = new ToggleItemView.ToggleItemListener() {
		@Override
		public boolean canToggle(int position, boolean currentState) {
			// Returning true lets every tap flip the toggle without a check.
			return true;
		}

		@Override
		public void onToggled(int position, boolean isOn) {
			// Only a position of 1 writes the preference; for any other position the change is not
			// saved.
			if (position == 1) {
				SharedPreferences sharedPreference = getSharedPreferences("junk_clean", MODE_PRIVATE);
				SharedPreferences.Editor edit = sharedPreference == null ? null : sharedPreference.edit();
				if (edit != null) {
					edit.putBoolean("show_junk_paths_enabled", isOn);
					edit.apply();
				}
			}
		}
	};

	@Override
	public void showEmptyState() {
		Toast.makeText(this, "Create junks complete.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showMessage(String msg) {
		getApplicationContext();
		// The dialog's title and message go in a Parcelable parameter under the argument key
		// parameter, and no listener is attached.
		ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
		parameter.title = "Cleaning...";
		parameter.message = msg;
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable("parameter", parameter);
		fragment.setArguments(args);
		fragment.listener = null;
		fragment.show(getSupportFragmentManager(), "cleaning_empty_folders_progress_dialog");
	}

	@Override
	public void showCount(int count) {
		// Closes the progress dialog that showMessage opened under the same tag, then reports the
		// count, for example 5 empty folders cleaned!
		dismissDialogByTag("cleaning_empty_folders_progress_dialog");

		Toast.makeText(this, count + " empty folders cleaned!", Toast.LENGTH_LONG).show();
	}

	@Override
	public Context getContext() {
		return this;
	}
}
