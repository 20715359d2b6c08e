/*
 * Click listener whose type selects the action. Type 0 opens system Wi-Fi settings, 1 shows a
 * one-entry "disable" popup on RealtimeVirusDetectedActivity, and 2 finishes TelsaRaGuideActivity.
 * Type 3 selects or clears every screenshot in every group, depending on the select-all box. Any
 * other type opens the photo viewer at a tapped screenshot's index.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.briribex.RealtimeScanDialogCallback;
import app.core2.Logger;
import photoview.PhotoViewFragment;
import app.ui3.ActionPopup;
import fancy.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import fancy.lib.telsara.ui.activity.TelsaRaGuideActivity;
import fancy.lib.screenshotclean.model.Screenshot;
import fancy.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import milelia.MileLia;
import screenshot.list.ScreenshotListAdapter;
import ui.sectionadapter.SectionedAdapter;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

public final class VirusActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public VirusActionClickListener(Object object, int n) {
        this.type = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int n = this.type;
        Object object = this.target;
        switch (n) {
            default: {
                MileLia.ItemViewHolder itemViewHolder = (MileLia.ItemViewHolder) object;
                MileLia adapter = (MileLia) itemViewHolder.getBindingAdapter();
                // As with group headers, 1 is subtracted when the adapter has a header, and
                // findPosition then gives both the group and the child index within it.
                SectionedAdapter.Position itemPosition = SectionedAdapter.SectionHelper.findPosition(itemViewHolder.getBindingAdapterPosition() - (adapter.hasHeader() ? 1 : 0), adapter.sections);
                ScreenshotListAdapter group = (ScreenshotListAdapter) adapter.getSection(itemPosition.group);
                // A missing group, screenshot or main callback each make the click do nothing.
                if (group == null) return;
                Screenshot screenshot = group.getItem(itemPosition.child);
                if (screenshot == null) return;
                ScreenshotMainActivity.MainCallback listener = adapter.mainCallback;
                if (listener == null) return;
                // The viewer index comes from the adapter's groupItems list, not from the child
                // index inside the group; if the screenshot is absent, indexOf gives -1 and that
                // value is passed on.
                int indexOf = adapter.groupItems.indexOf(screenshot);
                PhotoViewFragment.show(listener.activity, indexOf, null);
                return;
            }
            case 3: {
                ScreenshotMainActivity activity = (ScreenshotMainActivity) object;
                Integer payload = 1;
                // When the box reads checked, every group's selection is cleared; otherwise every
                // item of every group is added.
                if (activity.selectAllCheckBox.checked) {
                    MileLia adapter = activity.adapter;
                    n = adapter.sections.size();
                    for (int i = 0; i < n; ++i) {
                        ((ScreenshotListAdapter) adapter.getSection(i)).selectedKeys.clear();
                    }
                    // The whole list is refreshed with payload 1 so bound rows update only their
                    // selection state.
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                    adapter.updateCleanButton();
                    return;
                }
                MileLia adapter = activity.adapter;
                n = adapter.sections.size();
                for (int i = 0; i < n; ++i) {
                    ScreenshotListAdapter group = (ScreenshotListAdapter) adapter.getSection(i);
                    group.selectedKeys.addAll(group.items);
                }
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                adapter.updateCleanButton();
                return;
            }
            case 2: {
                Activity activity = (TelsaRaGuideActivity) object;
                Logger log = TelsaRaGuideActivity.LOG;
                activity.finish();
                return;
            }
            case 1: {
                RealtimeVirusDetectedActivity activity = (RealtimeVirusDetectedActivity) object;
                Logger log = RealtimeVirusDetectedActivity.logger;
                // A single action with id 1 labeled with the disable string;
                // RealtimeScanDialogCallback handles the choice.
                ArrayList<ActionPopup.ActionItem> items = new ArrayList<>(1);
                items.add(new ActionPopup.ActionItem(1, activity.getString(R.string.disable)));
                // The popup is anchored to the activity's moreView.
                ActionPopup actionPopup = new ActionPopup(activity, activity.moreView);
                actionPopup.useNativeMenu = true;
                actionPopup.items = items;
                actionPopup.actionListener = new RealtimeScanDialogCallback(activity);
                actionPopup.show();
                return;
            }
            case 0:
        }
        // Reached only for type 0, which leaves the switch empty-handed.
        Context context = (WifiSecurityMainActivity) object;
        int mode = WifiSecurityMainActivity.ZERO;
        context.getClass();
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        context.startActivity(intent);
    }
}
