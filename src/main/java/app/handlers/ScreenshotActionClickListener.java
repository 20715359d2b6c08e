/*
 * Click listener for the screenshot cleaner and several other screens, chosen by type. Type 0
 * opens system Wi-Fi settings, 1 finishes RealtimeVirusDetectedActivity, and 2 swaps
 * TelsaRaGuideActivity for TelsaRaMainActivity. Type 3 forwards the click to a card's data style,
 * and 4 totals every screenshot and asks for confirmation. Any other type toggles the selection of
 * a whole screenshot group from its group header holder.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.cards.BaseCardView;
import app.core2.Logger;
import app.notification2.ItemBase;
import app.result.ClickCallback;
import fancy.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import fancy.lib.telsara.ui.activity.TelsaRaGuideActivity;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;
import fancy.lib.screenshotclean.model.Screenshot;
import fancy.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import milelia.MileLia;
import screenshot.list.ScreenshotListAdapter;
import ui.sectionadapter.SectionedAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public final class ScreenshotActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ScreenshotActionClickListener(Object object, int n) {
        this.type = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int n = this.type;
        Object object = this.target;
        switch (n) {
            default: {
                MileLia.GroupViewHolder groupViewHolder = (MileLia.GroupViewHolder) object;
                MileLia adapter = (MileLia) groupViewHolder.getBindingAdapter();
                int position = groupViewHolder.getBindingAdapterPosition();
                // The adapter position is shifted down by 1 when a header row exists before
                // findPosition maps it to a section; with a header, position 5 becomes index 4.
                ScreenshotListAdapter group = (ScreenshotListAdapter) adapter.getSection(SectionedAdapter.SectionHelper.findPosition(position - (adapter.hasHeader() ? 1 : 0), adapter.sections).group);
                if (group == null) return;
                ArrayList items = group.items;
                HashSet selectedKeys = group.selectedKeys;
                // Toggle rule: if every item is already selected, all are cleared; otherwise all
                // are selected. With 3 of 5 selected, one click selects all 5 and the next clears
                // them. Because selectedKeys is a HashSet, re-adding selected items adds no
                // duplicates.
                if (selectedKeys.size() >= items.size()) {
                    selectedKeys.clear();
                } else {
                    selectedKeys.addAll(items);
                }
                // Payload 1 lets bound holders refresh only their selection state instead of
                // rebinding fully, and the clean button is then updated to match the new
                // selection.
                adapter.notifyItemRangeChanged(position, items.size() + position + 1, Integer.valueOf(1));
                adapter.updateCleanButton();
                return;
            }
            case 4: {
                ScreenshotMainActivity activity = (ScreenshotMainActivity) object;
                ArrayList list = activity.adapter.getAllScreenshots();
                int size = list.size();
                long l = 0L;
                int i = 0;
                while (i < size) {
                    Object screenshot = list.get(i);
                    i++;
                    // Sums sizes across all groups: screenshots of 100, 200 and 300 bytes give l =
                    // 600 with a count of 3.
                    l += ((Screenshot) screenshot).size;
                }
                n = list.size();
                ScreenshotMainActivity.ConfirmCleanDialogFragment dialogFragment = new ScreenshotMainActivity.ConfirmCleanDialogFragment();
                Bundle bundle = new Bundle();
                // The dialog gets the count and byte total through its arguments bundle, under the
                // keys "count" and "size".
                bundle.putInt("count", n);
                bundle.putLong("size", l);
                dialogFragment.setArguments(bundle);
                dialogFragment.showDialog(activity, "ConfirmCleanScreenshotDialogFragment");
                return;
            }
            case 3: {
                BaseCardView cardView = (BaseCardView) object;
                ItemBase data = cardView.data;
                // Missing card data or a missing style makes the click do nothing.
                if (data == null) return;
                ClickCallback style = data.style;
                if (style == null) return;
                style.onClick(cardView);
                return;
            }
            case 2: {
                TelsaRaGuideActivity activity = (TelsaRaGuideActivity) object;
                Logger log = TelsaRaGuideActivity.LOG;
                // Dereferencing the target here means a null target fails with
                // NullPointerException before any intent is built.
                activity.getClass();
                Intent intent = new Intent(activity, TelsaRaMainActivity.class);
                activity.startActivity(intent);
                // The guide is finished after the main screen starts, so Back from the main screen
                // does not return to it.
                activity.finish();
                return;
            }
            case 1: {
                RealtimeVirusDetectedActivity activity = (RealtimeVirusDetectedActivity) object;
                Logger log = RealtimeVirusDetectedActivity.logger;
                activity.finish();
                return;
            }
            case 0:
        }
        // Reached only for type 0.
        Context context = (WifiSecurityMainActivity) object;
        int mode = WifiSecurityMainActivity.ZERO;
        context.getClass();
        // The standard system action for the Wi-Fi settings screen.
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        context.startActivity(intent);
    }
}
