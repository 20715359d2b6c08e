/*
 * Builds a screen made of a feature grid, four lists of tappable feature rows, red-dot badges and
 * one optional native ad area. onCreateView binds the views, then onViewCreated fills the four
 * lists and keeps references to four of the rows. onStart reads per-feature SharedPreferences
 * values to switch red dots on the grid's app_manager entry and on those kept rows. Every list row
 * shares the single itemClickListener. refreshAd records a first-visit flag and then creates or
 * hides the native ad, and the presenter it creates is released in onDestroyView or cleared by
 * ToolsAdCallback.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelix.common.ui.torvetor.TorveTor;

import b9.IndexedCallback;
import app.lazy.HistoryQueryLazy;
import fancy.battery.ui.activity.MainActivity;
import fancy.battery.ui.view.ToolsGridView;
import ads3.AdMediationManager;
import adtype.AdType;
import presenter.Presenter;
import presenter2.PresenterFragment;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.List;

public class ToolsFragment extends PresenterFragment<Presenter> {
    /**
     * Built once per fragment instance and attached to every row of all four lists, so taps from
     * any list reach the same handler object.
     */
    public final HistoryQueryLazy itemClickListener = new HistoryQueryLazy(this);
    /**
     * Feature grid; onStart looks up its app_manager entry through itemViews to toggle that
     * entry's red dot.
     */
    public ToolsGridView gridView;
    /**
     * The four list containers, tl_list_1 to tl_list_4, each receive their own ThinkItemAdapter in
     * onViewCreated.
     */
    public TorveTor deviceList;
    public TorveTor networkList;
    public TorveTor securityList;
    public TorveTor storageList;
    /**
     * Outer ad region; refreshAd hides all of it when no native ad may be shown, while
     * ToolsAdCallback hides only adContainer inside it.
     */
    public ViewGroup adArea;
    public ViewGroup adContainer;
    public ViewGroup nativeAdPlaceholder;
    /**
     * Current native ad presenter, or null; refreshAd creates one only while this is null,
     * onDestroyView destroys it, and ToolsAdCallback clears it without destroying it.
     */
    public AdMediationManager.NativeAdPresenter nativeAd;
    /**
     * Rows kept after onViewCreated so onStart can set their red dots; a row stays null if
     * getContext() was null when its list was built, which is why onStart checks each one.
     */
    public TextOperationItemView obleBexItem;
    public TextOperationItemView telsaRaItem;
    public TextOperationItemView duplicateFilesItem;
    public TextOperationItemView emptyFolderItem;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools, container, false);
        gridView = view.findViewById(R.id.v_tools_gridview);
        deviceList = view.findViewById(R.id.tl_list_1);
        networkList = view.findViewById(R.id.tl_list_2);
        securityList = view.findViewById(R.id.tl_list_3);
        storageList = view.findViewById(R.id.tl_list_4);
        adArea = view.findViewById(R.id.v_ad_area);
        // The ad container and placeholder are searched inside adArea rather than the whole
        // layout, so they must be descendants of v_ad_area.
        adContainer = adArea.findViewById(R.id.ll_ad_container);
        nativeAdPlaceholder = adArea.findViewById(R.id.rl_native_ad_placeholder_2);
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Destroys the presenter before the view goes away and nulls the field, so a recreated
        // view starts without one and refreshAd can make a fresh one.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroyView();
    }

    /**
     * Runs on every start, so the red dots reflect preference values written since the last visit.
     */
    @Override
    public final void onStart() {
        super.onStart();

        Context context = getContext();
        final long currentTimeMillis = System.currentTimeMillis();
        ToolsGridView gridView = this.gridView;
        // check app manager red dot
        SharedPreferences preferences = context.getSharedPreferences("app_manager", Context.MODE_PRIVATE);
        // A missing value reads as 0, so a first launch counts as a very long gap and shows the
        // dot.
        long l = preferences != null ? preferences.getLong("last_enter_app_manager_time", 0) : 0;
        // 86400000 ms is 24 hours: last entry at 1,000,000 and now 90,000,000 gives 89,000,000,
        // over the limit, so the dot shows; now 50,000,000 gives 49,000,000 and the dot is hidden.
        if (currentTimeMillis - l > 86400000) {
            // If the grid has no app_manager entry, neither branch changes anything.
            View view = (View) gridView.itemViews.get("app_manager");
            if (view != null) {
                ((ToolsGridView.FeatureItem) view.getTag()).redDot.setVisibility(View.VISIBLE);
            }
        } else {
            View view = (View) gridView.itemViews.get("app_manager");
            if (view != null) {
                ((ToolsGridView.FeatureItem) view.getTag()).redDot.setVisibility(View.GONE);
            }
        }

        // Each kept row shows its dot until its own preference file holds its has_entered flag as
        // true; an unset flag defaults to false and keeps the dot on.
        ThinkItemView thinkItemView = duplicateFilesItem;
        if (thinkItemView != null) {
            Context context1 = getContext();
            SharedPreferences preferences1 = context1.getSharedPreferences("duplicate_files", Context.MODE_PRIVATE);
            boolean b = preferences1 != null ? preferences1.getBoolean("has_entered_duplicate_files_cleaner", false) : false;
            thinkItemView.setRedDot(!b);
        }
        ThinkItemView thinkItemView1 = emptyFolderItem;
        if (thinkItemView1 != null) {
            Context context1 = getContext();
            SharedPreferences preferences1 = context1.getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
            boolean b = preferences1 != null ? preferences1.getBoolean("has_entered_empty_folder_cleaner", false) : false;
            thinkItemView1.setRedDot(!b);
        }
        ThinkItemView thinkItemView2 = telsaRaItem;
        if (thinkItemView2 != null) {
            Context context1 = getContext();
            SharedPreferences preferences1 = context1.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
            boolean b = preferences1 != null ? preferences1.getBoolean("has_entered_notification_clean", false) : false;
            thinkItemView2.setRedDot(!b);
        }
        ThinkItemView thinkItemView3 = obleBexItem;
        if (thinkItemView3 != null) {
            Context context1 = getContext();
            SharedPreferences preferences1 = context1.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            boolean b = preferences1 != null ? preferences1.getBoolean("has_entered_secure_browser", false) : false;
            thinkItemView3.setRedDot(!b);
        }
    }

    /**
     * All four lists follow one recipe: create rows with a title, a setExtraData key and an icon,
     * then tint icons, colour titles, show arrows and attach itemClickListener, and finally wrap
     * the rows in an adapter with dividers off.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid gets its own callback object for feature taps, separate from the listener
        // shared by the list rows.
        gridView.setFeatureItemListener(new IndexedCallback(this, 7));

        Context context = getContext();
        HistoryQueryLazy historyQueryLazy = itemClickListener;
        // Each list is built only when a Context is available; without one that list gets no
        // adapter and any row it would keep stays null.
        if (context != null) {
            int rId;
            List<ThinkItemView> list = new ArrayList<>();
            // The integer argument is different for every row across all four lists, and each row
            // also carries its own setExtraData key.
            TextOperationItemView thinkItemView3 = new TextOperationItemView(context, 19, getString(R.string.title_device_info));
            thinkItemView3.setExtraData("device_status");
            thinkItemView3.setIcon(R.drawable.ic_vector_toolkit_list_device_status);
            list.add(thinkItemView3);
            TextOperationItemView thinkItemView4 = new TextOperationItemView(context, 4, getString(R.string.title_notification_clean));
            thinkItemView4.setExtraData("notification_cleaner");
            thinkItemView4.setIcon(R.drawable.ic_vector_toolkit_list_notification_clean);
            list.add(thinkItemView4);
            // Kept so onStart can set this row's notification_clean red dot.
            telsaRaItem = thinkItemView4;
            // Colours are resolved once per list and then applied to every row in the loop.
            int i13 = androidx.core.content.ContextCompat.getColor(context, R.color.tools_feature_list_icon);
            rId = R.color.tools_feature_list_txt;
            int i14 = androidx.core.content.ContextCompat.getColor(context, rId);
            for (ThinkItemView f10 : list) {
                f10.setIconColorFilter(i13);
                ((TextOperationItemView) f10).setArrowVisibility(true);
                View viewFindViewById = f10.findViewById(
                        R.id.th_tv_list_item_text);
                // The title is recoloured only if the view exists and is a TextView; otherwise its
                // colour is left unchanged.
                if (viewFindViewById instanceof TextView) {
                    ((TextView) viewFindViewById).setTextColor(i14);
                }
                ((TextOperationItemView) f10).setThinkItemClickListener(historyQueryLazy);
            }
            ThinkItemAdapter thinkItemAdapter = new ThinkItemAdapter(list);
            // Dividers are turned off for every adapter on this screen.
            thinkItemAdapter.dividerEnabled = false;
            deviceList.setAdapter(thinkItemAdapter);
        }

        Context context2 = getContext();
        if (context2 != null) {
            int rId;
            List<ThinkItemView> list2 = new ArrayList<>();
            TextOperationItemView thinkItemView5 = new TextOperationItemView(context2, 3, getString(R.string.title_network_traffic));
            thinkItemView5.setExtraData("network_traffic");
            thinkItemView5.setIcon(R.drawable.ic_vector_toolkit_list_network_traffic);
            list2.add(thinkItemView5);
            TextOperationItemView thinkItemView6 = new TextOperationItemView(context2, 6, getString(R.string.title_network_speed_test));
            thinkItemView6.setExtraData("network_speed_test");
            thinkItemView6.setIcon(R.drawable.ic_vector_toolkit_list_netspeed);
            list2.add(thinkItemView6);
            int i15 = androidx.core.content.ContextCompat.getColor(context2, R.color.tools_feature_list_icon);
            rId = R.color.tools_feature_list_txt;
            int i16 = androidx.core.content.ContextCompat.getColor(context2, rId);
            // Only the network rows also set a value text colour, and they pass the colour
            // resource id to it rather than a resolved colour.
            for (ThinkItemView f12 : list2) {
                f12.setIconColorFilter(i15);
                ((TextOperationItemView) f12).setArrowVisibility(true);
                View viewFindViewById2 = f12
                         .findViewById(
                                R.id.th_tv_list_item_text);
                if (viewFindViewById2 instanceof TextView) {
                    ((TextView) viewFindViewById2).setTextColor(i16);
                }
                ((TextOperationItemView) f12).setValueTextColor(R.color.tools_feature_list_txt);
                ((TextOperationItemView) f12).setThinkItemClickListener(historyQueryLazy);
            }
            ThinkItemAdapter thinkItemAdapter2 = new ThinkItemAdapter(list2);
            thinkItemAdapter2.dividerEnabled = false;
            networkList.setAdapter(thinkItemAdapter2);
        }

        Context context3 = getContext();
        if (context3 != null) {
            int rId;
            List<ThinkItemView> list3 = new ArrayList<>();
            TextOperationItemView thinkItemView7 = new TextOperationItemView(context3, 5, getString(R.string.title_antivirus));
            thinkItemView7.setExtraData("antivirus");
            thinkItemView7.setIcon(R.drawable.ic_vector_toolkit_list_battery_info);
            list3.add(thinkItemView7);
            TextOperationItemView thinkItemView8 = new TextOperationItemView(context3, 2, getString(R.string.title_secure_browser));
            thinkItemView8.setExtraData("secure_browser");
            thinkItemView8.setIcon(R.drawable.ic_vector_toolkit_list_secure_browser);
            list3.add(thinkItemView8);
            // Kept so onStart can set this row's secure_browser red dot.
            obleBexItem = thinkItemView8;
            TextOperationItemView thinkItemView9 = new TextOperationItemView(context3, 1, getString(R.string.title_app_lock));
            thinkItemView9.setExtraData("app_lock");
            thinkItemView9.setIcon(R.drawable.ic_vector_toolkit_list_app_lock);
            list3.add(thinkItemView9);
            int i17 = androidx.core.content.ContextCompat.getColor(context3, R.color.tools_feature_list_icon);
            rId = R.color.tools_feature_list_txt;
            int i18 = androidx.core.content.ContextCompat.getColor(context3, rId);
            for (ThinkItemView f14 : list3) {
                f14.setIconColorFilter(i17);
                ((TextOperationItemView) f14)
                        .setArrowVisibility(true);
                View rId10 = f14
                        .findViewById(
                                R.id.th_tv_list_item_text);
                if (rId10 instanceof TextView) {
                    ((TextView) rId10).setTextColor(i18);
                }
                ((TextOperationItemView) f14).setThinkItemClickListener(historyQueryLazy);
            }
            ThinkItemAdapter thinkItemAdapter3 = new ThinkItemAdapter(list3);
            thinkItemAdapter3.dividerEnabled = false;
            securityList.setAdapter(thinkItemAdapter3);
        }

        Context context4 = getContext();
        // Unlike the earlier lists, a missing Context here ends the method, so no later step runs.
        if (context4 == null) {
            return;
        }
        List<ThinkItemView> list4 = new ArrayList<>();
        TextOperationItemView thinkItemView11 = new TextOperationItemView(context4, 11, getString(R.string.title_similar_photos));
        thinkItemView11.setExtraData("similar_photos");
        thinkItemView11.setIcon(R.drawable.ic_vector_toolkit_list_similar_photos);
        list4.add(thinkItemView11);
        TextOperationItemView thinkItemView12 = new TextOperationItemView(context4, 12, getString(R.string.title_big_files));
        thinkItemView12.setExtraData("big_files_cleaner");
        thinkItemView12.setIcon(R.drawable.ic_vector_toolkit_list_big_files);
        list4.add(thinkItemView12);
        TextOperationItemView thinkItemView13 = new TextOperationItemView(context4, 13, getString(R.string.title_whatsapp_cleaner));
        thinkItemView13.setExtraData("whatsapp_cleaner");
        thinkItemView13.setIcon(R.drawable.ic_vector_toolkit_list_whatsapp_clean);
        list4.add(thinkItemView13);
        TextOperationItemView thinkItemView14 = new TextOperationItemView(context4, 14, getString(R.string.title_duplicate_files_cleaner));
        thinkItemView14.setExtraData("duplicate_files");
        thinkItemView14.setIcon(R.drawable.ic_vector_toolkit_list_duplicate_files);
        list4.add(thinkItemView14);
        // duplicateFilesItem and emptyFolderItem are kept for the red dots that onStart sets.
        duplicateFilesItem = thinkItemView14;
        TextOperationItemView thinkItemView15 = new TextOperationItemView(context4, 15, getString(R.string.title_empty_folder_cleaner));
        thinkItemView15.setExtraData("empty_folder_cleaner");
        thinkItemView15.setIcon(R.drawable.ic_vector_toolkit_list_empty_folders);
        list4.add(thinkItemView15);
        emptyFolderItem = thinkItemView15;
        TextOperationItemView thinkItemView16 = new TextOperationItemView(context4, 16, getString(R.string.title_screenshot_clean));
        thinkItemView16.setExtraData("screenshot_cleaner");
        thinkItemView16.setIcon(R.drawable.ic_vector_toolkit_list_screenshots);
        list4.add(thinkItemView16);
        TextOperationItemView thinkItemView17 = new TextOperationItemView(context4, 20, getString(R.string.title_photo_compress));
        thinkItemView17.setExtraData("photo_compress");
        thinkItemView17.setIcon(R.drawable.ic_vector_photo_compress);
        list4.add(thinkItemView17);
        TextOperationItemView thinkItemView18 = new TextOperationItemView(context4, 21, getString(R.string.title_video_compress));
        thinkItemView18.setExtraData("video_compress");
        thinkItemView18.setIcon(R.drawable.ic_vector_video_compress);
        list4.add(thinkItemView18);
        int i21 = androidx.core.content.ContextCompat.getColor(context4, R.color.tools_feature_list_icon);
        int i22 = R.color.tools_feature_list_txt;
        int i23 = androidx.core.content.ContextCompat.getColor(context4, i22);
        for (ThinkItemView f16 : list4) {
            f16.setIconColorFilter(i21);
            View viewFindViewById10 = f16.findViewById(R.id.th_tv_list_item_text);
            if (viewFindViewById10 instanceof TextView) {
                ((TextView) viewFindViewById10).setTextColor(i23);
            }
            ((TextOperationItemView) f16).setArrowVisibility(true);
            ((TextOperationItemView) f16).setThinkItemClickListener(historyQueryLazy);
        }
        // Same adapter setup as the other three lists: rows as built, dividers off.
        ThinkItemAdapter thinkItemAdapter5 = new ThinkItemAdapter(list4);
        thinkItemAdapter5.dividerEnabled = false;
        storageList.setAdapter(thinkItemAdapter5);
    }

    /**
     * Two independent steps: a first-visit step that stops repeating once its flag is stored, then
     * a native ad decision that runs on every call.
     */
    public final void refreshAd() {
        Context context = getContext();
        SharedPreferences preferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        String str = "has_entered_toolkit_fragment";

        // b stays true until has_entered_toolkit_fragment has been stored as true in the main
        // preferences file.
        boolean b = !(preferences != null ? preferences.getBoolean(str, false) : false);

        if (b) {
            MainActivity activity2 = (MainActivity) getActivity();
            // The flag is written only while a live MainActivity is present; if the activity is
            // missing or finishing, b stays true and the next call repeats this step.
            if (activity2 != null && !activity2.isFinishing()) {
                activity2.setToolkitTabVisible(false);

                Context context2 = getContext();
                SharedPreferences preferences2 = context2.getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit;
                // A null preferences object leaves edit null, so nothing is stored and the
                // first-visit step runs again next time.
                if (preferences2 == null) {
                    edit = null;
                } else {
                    edit = preferences2.edit();
                }
                if (edit != null) {
                    edit.putBoolean(str, true);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the next call already reads true.
                    edit.apply();
                }
            }
        }

        String mEntryNative = "N_AdvanceTab";
        boolean can = AdMediationManager.getInstance().canShowAd(AdType.Native, mEntryNative);
        ViewGroup viewGroup2 = adArea;
        // When ads are allowed, an existing presenter is reused, so repeated calls create at most
        // one until onDestroyView or ToolsAdCallback clears the field; when not allowed, the whole
        // adArea is hidden and any existing presenter is left as it is.
        if (can) {
            if (nativeAd == null) {
                nativeAd = AdMediationManager.getInstance().createNativeAdPresenter(new com.applovin.impl.sdk.ad.l_2(this, 6));
            }
        } else {
            viewGroup2.setVisibility(View.GONE);
        }
    }
}
