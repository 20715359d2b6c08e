/*
 * Combines four click actions selected by kind. Kind 0 closes the downloads screen and kind 1
 * closes the virus pattern update screen. Kind 2 asks for confirmation before screenshots are
 * deleted from the recycle bin. Any other kind toggles one screenshot row inside a recycle-bin
 * group and refreshes that row, its group header and the buttons. A target that does not match its
 * kind throws ClassCastException at the cast.
 */
package app.callback;

import android.view.View;

import app.core2.Logger;

import fancy.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import fancy.lib.screenshotclean.model.RecycleBinScreenshot;
import fancy.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

import screenshot.list.RecycleBinScreenshotGroup;
import milelia.RecycleBinAdapter;
import expandable.FlatItem;

import java.util.HashSet;

public final class MultiActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiActionClickListener3(Object target, int kind) {

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                WebBrowserDownloadsActivity activity = (WebBrowserDownloadsActivity) target;
                Logger logger = WebBrowserDownloadsActivity.LOG;
                activity.finish();
                break;
            }
            case 1: {
                VirusPatternUpdateActivity activity = (VirusPatternUpdateActivity) target;
                int ACTION_NONE = VirusPatternUpdateActivity.ACTION_NONE;
                activity.finish();
                break;
            }
            case 2: {
                ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) target;
                String DELETE_REQUEST_ID = ScreenshotRecycleBinActivity.DELETE_REQUEST_ID;
                // No deletion happens here. The click only shows a confirmation dialog under the
                // given tag.
                ScreenshotRecycleBinActivity.ConfirmDeleteDialogFragment df = new ScreenshotRecycleBinActivity.ConfirmDeleteDialogFragment();
                df.showDialog(activity, "ConfirmDeleteScreenshotDialogFragment");
                break;
            }
            default: {
                // Toggle selection of the tapped screenshot and refresh it and its group header
                RecycleBinAdapter.RecycleItemViewHolder holder = (RecycleBinAdapter.RecycleItemViewHolder) target;
                RecycleBinAdapter adapter = (RecycleBinAdapter) holder.getBindingAdapter();
                int pos = holder.getBindingAdapterPosition();
                // getFlatItem splits the flat adapter position into a group index and a child
                // index within that group.
                FlatItem item = adapter.expandableList.getFlatItem(pos);
                RecycleBinScreenshotGroup group = (RecycleBinScreenshotGroup) adapter.expandableList.groups.get(item.group);
                if (group != null) {
                    HashSet hs = group.selectedItems;
                    // item.child indexes the group's item list directly, so this holder must sit
                    // on an item row and not on a group header.
                    RecycleBinScreenshot s = (RecycleBinScreenshot) group.items.get(item.child);
                    if (s != null) {
                        // Because the selection is a set, a second tap on the same screenshot
                        // removes it again.
                        if (!hs.contains(s)) {
                            hs.add(s);
                        } else {
                            hs.remove(s);
                        }
                        Integer payload = 1;
                        adapter.notifyItemChanged(pos, payload);
                        // The group header sits just before the group's first child, so pos minus
                        // child minus 1 is the header's row. For example, pos 10 with child 3
                        // refreshes row 6.
                        adapter.notifyItemChanged(pos - item.child - 1, payload);
                        // The buttons are updated after the selection changes, so they match the
                        // new selected set.
                        adapter.updateButtons();
                    }
                }
                break;
            }
        }
    }
}
