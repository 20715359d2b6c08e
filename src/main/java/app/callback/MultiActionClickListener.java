/*
 * Combines four click actions selected by kind, and each one casts target to a different type.
 * Kind 0 closes the bookmark screen. Kind 1 starts a background task for the virus-detected screen
 * and closes it. Kind 2 opens the junk-scan preparation screen from the screenshot screen. Any
 * other kind toggles the selection of a screenshot row in a sectioned list. A target that does not
 * match its kind throws ClassCastException at the cast.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import app.core2.Logger;

import com.applovin.impl.of_2;

import fancy.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fancy.lib.screenshotclean.model.Screenshot;
import fancy.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserBookmarkActivity;

import screenshot.list.ScreenshotListAdapter;
import milelia.MileLia;
import ui.sectionadapter.SectionedAdapter;

import java.util.HashSet;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiActionClickListener(Object target, int kind) {

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                WebBrowserBookmarkActivity activity = (WebBrowserBookmarkActivity) target;
                Logger logger = WebBrowserBookmarkActivity.logger;
                activity.finish();
                break;
            }
            case 1: {
                RealtimeVirusDetectedActivity activity = (RealtimeVirusDetectedActivity) target;
                Logger logger = RealtimeVirusDetectedActivity.logger;
                // The task runs on its own thread, started before finish(), so it does not block
                // the UI thread and continues after the screen closes.
                new Thread(new of_2(activity, 1)).start();
                activity.finish();
                break;
            }
            case 2: {
                ScreenshotMainActivity activity = (ScreenshotMainActivity) target;
                String PROGRESS_DIALOG_ID = ScreenshotMainActivity.PROGRESS_DIALOG_ID;
                activity.startActivity(new Intent(activity, PrepareScanJunkActivity.class));
                activity.finishActivity();
                break;
            }
            default: {
                // Toggle selection of the tapped screenshot and refresh it and its section header
                MileLia.ItemViewHolder holder = (MileLia.ItemViewHolder) target;
                MileLia api = (MileLia) holder.getBindingAdapter();
                int adapterPos = holder.getBindingAdapterPosition();
                // When the adapter has a header row, every adapter position is shifted by one, so
                // the header is subtracted before the section lookup. For example, adapter
                // position 5 with a header becomes list position 4.
                int pos = api.hasHeader() ? 1 : 0;
                // findPosition maps the flat list position to a section index (group) and an index
                // within that section (child).
                SectionedAdapter.Position pos2 = SectionedAdapter.SectionHelper.findPosition(adapterPos - pos, api.sections);
                ScreenshotListAdapter api2 = (ScreenshotListAdapter) api.getSection(pos2.group);
                // A null section or a null item means the position no longer maps to a screenshot,
                // so the click changes nothing.
                if (api2 != null) {
                    HashSet hs = api2.selectedKeys;
                    Screenshot s = api2.getItem(pos2.child);
                    if (s != null) {
                        // The selection is a set, so tapping the same screenshot twice adds it and
                        // then removes it again.
                        if (!hs.contains(s)) {
                            hs.add(s);
                        } else {
                            hs.remove(s);
                        }
                        // The non-null payload reaches onBindViewHolder's payload list, which lets
                        // the adapter update only what changed.
                        Integer payload = 1;
                        api.notifyItemChanged(adapterPos, payload);
                        // The section header sits just before the section's first child, so
                        // adapterPos minus child minus 1 is the header's row. For example,
                        // adapterPos 7 with child 2 refreshes row 4.
                        api.notifyItemChanged(adapterPos - pos2.child - 1, payload);
                        api.updateCleanButton();
                    }
                }
                break;
            }
        }
    }
}
