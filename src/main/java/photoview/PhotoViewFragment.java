package photoview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.appmanager.listener.SearchClickListener;
import app.appmanager.listener.SelectionClickListener;
import app.fragment.BaseActivity;
import app.browser.dialog.ConfirmActionClickListener;

import com.applovin.impl.hc_2;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.common.ui.view.ImageCheckBox;

import fancybattery.clean.security.phonemaster.R;

import windowinsets.Api26WindowController;
import windowinsets.Api30WindowController;
import windowinsets.Api35WindowController;
import windowinsets.LegacyWindowController;
import windowinsets.WindowController;
import windowinsets.WindowInsetsHelper;

import gallery.PhotoViewListener;

import app.core2.Logger;

import results.FragmentResultForwarder;

import app.servicestarter.AppUtils;
import app.servicestarter.DensityUtils;

public class PhotoViewFragment extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public TitleBar titleBar;
    public TitleBar.i_2 starAction;
    public View backgroundView;
    public View bottomBar;
    /**
     * While this panel is visible, a back press hides it instead of closing the viewer.
     */
    public View detailPanel;
    public ViewPager2 screenshotPager;
    public TextView selectCountText;
    public ImageCheckBox selectCheckBox;
    public PhotoDataProvider dataProvider;
    /**
     * Window colors captured before the viewer changes them; they survive recreation through
     * onSaveInstanceState and onViewStateRestored, and the navigation bar values are put back in
     * onDestroyView.
     */
    public int originalStatusBarColor;
    public int originalNavBarColor;
    public boolean originalLightNavBar;
    /**
     * Runs on every page change; the counter is getCurrentItem() plus one over the provider count,
     * so the third of five photos shows "3/5".
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            PhotoViewFragment.this.starAction.d = PhotoViewFragment.this.dataProvider.isStarred(position);
            PhotoViewFragment.this.titleBar.D.j =
                    (PhotoViewFragment.this.screenshotPager.getCurrentItem() + 1) +
                            "/" +
                            PhotoViewFragment.this.dataProvider.getCount();
            PhotoViewFragment.this.titleBar.e();
            PhotoViewFragment.this.titleBar.c();
            // The checkbox mirrors the provider's selection state for the new page.
            PhotoViewFragment.this.selectCheckBox.setChecked(PhotoViewFragment.this.dataProvider.isSelected(position));
        }
    };

    static {
        new Logger(PhotoViewFragment.class.getSimpleName());
    }

    public static void show(AppBaseActivity activity, int index, PhotoViewListener starListener) {
        Fragment fragment = new PhotoViewFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("photo_view://current_photo_index", index);
        fragment.setArguments(arguments);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, 0, 0, 0);
        transaction.add(android.R.id.content, fragment, "PhotoViewFragment");
        // commit() is asynchronous, so the fragment is attached later on the main thread.
        transaction.commit();

        // The listener is tied to the activity's lifecycle, and a new registration under the same
        // key replaces the earlier one, so repeated calls keep a single forwarder for
        // starListener.
        activity.getSupportFragmentManager().setFragmentResultListener("photoView://request", activity, new FragmentResultForwarder(starListener));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Tied to the fragment's lifecycle, so the callback is active only while the fragment is
        // started and is removed when it is destroyed; a first press closes a visible detail
        // panel, and the next removes the viewer.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (PhotoViewFragment.this.detailPanel != null && PhotoViewFragment.this.detailPanel.getVisibility() == View.VISIBLE) {
                    PhotoViewFragment.this.detailPanel.setVisibility(View.GONE);
                } else {
                    FragmentManager fragmentManager = PhotoViewFragment.this.getParentFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(PhotoViewFragment.this);
                    transaction.commit();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_view, container, false);
    }

    @Override
    public void onDestroyView() {
        // The pager is null when onViewCreated removed the fragment for lack of photos, so it is
        // checked before unregistering.
        if (this.screenshotPager != null) {
            this.screenshotPager.unregisterOnPageChangeCallback(this.pageChangeListener);
        }

        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Logger log = AppUtils.LOG;
            Window window = activity.getWindow();
            WindowInsetsHelper helper = new WindowInsetsHelper(activity.getWindow().getDecorView());
            int sdkInt = Build.VERSION.SDK_INT;
            // Picks the window controller for the running API level: 35, 30, 26 or older.
            WindowController controller = sdkInt >= 35 ? new Api35WindowController(window, helper)
                    : sdkInt >= 30 ? new Api30WindowController(window, helper)
                    : sdkInt >= 26 ? new Api26WindowController(window, helper)
                    : new LegacyWindowController(window, helper);
            // Style 0 is applied here, while hideControls applies style 2.
            controller.setStyle(0);
            controller.apply();

            AppUtils.setStatusBarTransparent(activity);

            // A second controller is built after setStatusBarTransparent, so the recorded
            // light-navigation-bar flag and bar color are the last changes applied.
            Window restoredWindow = activity.getWindow();
            WindowInsetsHelper restoredHelper = new WindowInsetsHelper(restoredWindow.getDecorView());
            WindowController restoredController = sdkInt >= 35 ? new Api35WindowController(restoredWindow, restoredHelper)
                    : sdkInt >= 30 ? new Api30WindowController(restoredWindow, restoredHelper)
                    : sdkInt >= 26 ? new Api26WindowController(restoredWindow, restoredHelper)
                    : new LegacyWindowController(restoredWindow, restoredHelper);
            restoredController.setLightNavBars(this.originalLightNavBar);
            restoredWindow.setNavigationBarColor(this.originalNavBarColor);
            // setNavigationBarDividerColor exists only from API 28, so older devices keep their
            // divider as it is.
            if (sdkInt >= 28) {
                restoredWindow.setNavigationBarDividerColor(this.originalNavBarColor);
            }
        }

        Bundle result = new Bundle();
        this.getParentFragmentManager().setFragmentResult("photoView://request", result);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After recreation the window already carries the viewer's colors, so these saved values
        // are the only record of the earlier ones.
        outState.putInt("original_status_bar_color", this.originalStatusBarColor);
        outState.putInt("original_navigation_bar_color", this.originalNavBarColor);
        outState.putBoolean("original_is_light_navigation_bar", this.originalLightNavBar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The parent fragment is asked first and the activity is the fallback; if neither
        // implements PhotoHost, the provider stays null and the viewer removes itself below.
        Fragment parentFragment = this.getParentFragment();
        if (parentFragment instanceof PhotoHost) {
            this.dataProvider = ((PhotoHost) parentFragment).getPhotoDataProvider();
        } else {
            FragmentActivity activity = this.getActivity();
            if (activity instanceof PhotoHost) {
                this.dataProvider = ((PhotoHost) activity).getPhotoDataProvider();
            }
        }

        Activity hostActivity = this.getActivity();
        // Colors are captured only on a fresh start; after recreation, onViewStateRestored, which
        // runs after this method, fills them from the saved bundle.
        if (savedInstanceState == null && hostActivity != null) {
            Window window = hostActivity.getWindow();
            this.originalStatusBarColor = window.getStatusBarColor();
            this.originalNavBarColor = window.getNavigationBarColor();
            int sdkInt = Build.VERSION.SDK_INT;
            // Below API 26 the flag is not read, and originalLightNavBar stays false.
            if (sdkInt >= 26) {
                // 16 is the light navigation bar system UI flag.
                this.originalLightNavBar = (window.getDecorView().getSystemUiVisibility()
                        & 16) != 0;
            }

            int photoBackgroundColor = androidx.core.content.ContextCompat.getColor(hostActivity, R.color.photo_view_title_bar_bg);
            Logger log = AppUtils.LOG;
            WindowInsetsHelper helper = new WindowInsetsHelper(window.getDecorView());
            WindowController controller = sdkInt >= 35 ? new Api35WindowController(window, helper)
                    : sdkInt >= 30 ? new Api30WindowController(window, helper)
                    : sdkInt >= 26 ? new Api26WindowController(window, helper)
                    : new LegacyWindowController(window, helper);
            // The navigation bar takes the title bar background color and light buttons until
            // onDestroyView restores it.
            controller.setLightNavBars(true);
            window.setNavigationBarColor(photoBackgroundColor);
            if (sdkInt >= 28) {
                window.setNavigationBarDividerColor(photoBackgroundColor);
            }
        }

        // Every view field is assigned only in this branch, so they all stay null when the viewer
        // removes itself.
        if (this.dataProvider != null && this.dataProvider.getCount() > 0) {
            this.starAction = new TitleBar.i_2();
            this.starAction.c = new TitleBar.b_2(R.drawable.ic_vector_star);
            this.starAction.e = false;

            this.titleBar = view.findViewById(io.bidmachine.R.id.title_bar);
            TitleBar.a_2 config = this.titleBar.getConfigure();
            this.titleBar.f.add(this.starAction);

            TitleBar.i_2 detailsAction = new TitleBar.i_2();
            detailsAction.c = new TitleBar.b_2(R.drawable.ic_vector_info);
            detailsAction.b = new TitleBar.e_2(R.string.detail_info);
            detailsAction.g = new com.unity3d.services.core.webview.a_2(this);
            this.titleBar.f.add(detailsAction);
            this.titleBar.i = androidx.core.content.ContextCompat.getColor(view.getContext(), R.color.photo_view_title_bar_bg);

            // The title bar configuration receives a RemoveFragmentClickListener, whose click
            // removes the viewer the same way the back handler does.
            config.f(new RemoveFragmentClickListener(this));
            config.a();

            this.backgroundView = view.findViewById(R.id.v_background);
            this.bottomBar = view.findViewById(R.id.v_bottom);
            this.detailPanel = view.findViewById(R.id.v_detail);

            this.screenshotPager = view.findViewById(R.id.vp_screenshot_pages);
            // 0 is the horizontal orientation.
            this.screenshotPager.setOrientation(0);
            // Pages are separated by a 10 dp margin converted to pixels.
            this.screenshotPager.setPageTransformer(new androidx.viewpager2.widget.MarginPageTransformer(DensityUtils.dpToPx(10.0F)));
            // Unregistered in onDestroyView so the pager stops calling into a destroyed view.
            this.screenshotPager.registerOnPageChangeCallback(this.pageChangeListener);

            this.selectCheckBox = view.findViewById(R.id.cb_select);

            View selectView = view.findViewById(R.id.v_select);
            ConfirmActionClickListener selectListener = new ConfirmActionClickListener(this, 1);
            selectView.setOnClickListener(selectListener);

            this.selectCountText = view.findViewById(R.id.tv_select);
            SelectionClickListener detailsListener = new SelectionClickListener(this, 1);

            this.detailPanel.setOnClickListener(detailsListener);

            this.bottomBar.setVisibility(View.VISIBLE);

            // Fills the title_selected_count format string with the provider's current selected
            // count.
            this.selectCountText.setText(this.getString(R.string.title_selected_count, this.dataProvider.getSelectedCount()));

            // Deferred through the pager's message queue, so it runs after this method returns.
            this.screenshotPager.post(new hc_2(this, 1));
        } else {
            // With no provider or no photos, the viewer removes itself using the same transaction
            // as the back handler.
            FragmentManager fragmentManager = this.getParentFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commit();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Runs after onViewCreated and overwrites the fields with the values saved before
        // recreation; a null bundle keeps the freshly captured ones.
        if (savedInstanceState != null) {
            this.originalStatusBarColor = savedInstanceState.getInt("original_status_bar_color");
            this.originalNavBarColor = savedInstanceState.getInt("original_navigation_bar_color");
            this.originalLightNavBar = savedInstanceState.getBoolean("original_is_light_navigation_bar");
        }

        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * The background fades out over 200 ms while the title and bottom bars disappear at once, then
     * the status bar and window styles are switched.
     */
    public void hideControls() {
        this.backgroundView.animate().alpha(0.0F).setDuration(200L).start();

        this.titleBar.setAlpha(0.0F);
        this.titleBar.setVisibility(View.GONE);

        this.bottomBar.setAlpha(0.0F);
        this.bottomBar.setVisibility(View.GONE);

        Activity activity = this.getActivity();
        if (activity != null) {
            AppUtils.setStatusBarStyle(activity, true);
            Window window = activity.getWindow();
            WindowInsetsHelper helper = new WindowInsetsHelper(activity.getWindow().getDecorView());

            int sdkInt = Build.VERSION.SDK_INT;
            WindowController controller;
            if (sdkInt >= 35) {
                controller = new Api35WindowController(window, helper);
            } else if (sdkInt >= 30) {
                controller = new Api30WindowController(window, helper);
            } else if (sdkInt >= 26) {
                controller = new Api26WindowController(window, helper);
            } else {
                controller = new LegacyWindowController(window, helper);
            }

            controller.setStyle(2);
            controller.apply();
        }
    }

    /**
     * Supplies the provider that onViewCreated looks up on each view creation.
     */
    public interface PhotoHost {
        PhotoDataProvider getPhotoDataProvider();
    }

    /**
     * Position-indexed source for pages, star and selection state, and the selected count; the
     * adapter, the page callback and the checkbox all use the same positions.
     */
    public interface PhotoDataProvider {
        int getCount();

        PhotoItem getItem(int position);

        /**
         * Providers that do not override this leave every page unstarred.
         */
        default boolean isStarred(int position) {
            return false;
        }

        boolean isSelected(int position);

        void setSelected(int position, boolean selected);

        void bindPhoto(PhotoView photoView, int position);

        int getSelectedCount();
    }

    /**
     * Per-photo metadata returned by getItem.
     */
    public interface PhotoItem {
        String getPath();

        String getTitle();

        long getDateModified();

        long getSize();

        int getWidth();

        int getHeight();
    }

    /**
     * Inner holder bound to the enclosing fragment; its photo view gets a click listener and a
     * scale-change listener when the holder is created.
     */
    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final PhotoViewFragment owner = PhotoViewFragment.this;
        public final PhotoView photoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.photoView = itemView.findViewById(R.id.pv_photo);
            this.photoView.setOnClickListener(new io.bidmachine.rendering.internal.view.privacy.d_2(this, 3));
            this.photoView.setOnScaleChangeListener(new SearchClickListener(this));
        }
    }
}
