/*
 * Combines four click actions selected by kind. Kinds 0, 1 and 2 close the developer, virus
 * pattern update and screenshot main screens respectively. Any other kind handles a tap on a
 * recycle-bin group header by selecting or deselecting every screenshot in that group, then
 * refreshing the rows and buttons. Each branch casts target, so the target must match its kind.
 */
package app.callback;

import android.view.View;

import fancy.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import fancy.lib.screenshotclean.model.RecycleBinScreenshot;
import fancy.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserDeveloperActivity;

import screenshot.list.RecycleBinScreenshotGroup;
import milelia.RecycleBinAdapter;
import expandable.FlatItem;

import java.util.HashSet;
import java.util.List;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiActionClickListener2(Object target, int kind) {

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                WebBrowserDeveloperActivity activity = (WebBrowserDeveloperActivity) target;
                int DEFAULT_FLAG = WebBrowserDeveloperActivity.DEFAULT_FLAG;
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
                ScreenshotMainActivity activity = (ScreenshotMainActivity) target;
                String PROGRESS_DIALOG_ID = ScreenshotMainActivity.PROGRESS_DIALOG_ID;
                activity.finish();
                break;
            }
            default: {
                // Select or deselect every screenshot of the tapped group
                RecycleBinAdapter.RecycleGroupViewHolder holder = (RecycleBinAdapter.RecycleGroupViewHolder) target;
                RecycleBinAdapter adapter = (RecycleBinAdapter) holder.getBindingAdapter();
                // The binding adapter position is the header's flat index in the expandable list.
                // getFlatItem turns that index into a group index.
                int pos = holder.getBindingAdapterPosition();
                FlatItem item = adapter.expandableList.getFlatItem(pos);
                RecycleBinScreenshotGroup group = (RecycleBinScreenshotGroup) adapter.expandableList.groups.get(item.group);
                if (group != null) {
                    List<RecycleBinScreenshot> list = group.items;
                    HashSet<RecycleBinScreenshot> hs = group.selectedItems;
                    // A group counts as fully selected when its selection is at least as large as
                    // its item list, and the tap then clears it. Otherwise the tap selects all
                    // items. For example, 2 of 5 selected becomes all 5, and 5 of 5 becomes none.
                    if (hs.size() >= list.size()) {
                        hs.clear();
                    } else {
                        hs.addAll(list);
                    }
                    int count = list.size();
                    Integer payload = 1;
                    // The refresh starts at the header row, so the header and the item rows after
                    // it are rebound with the new selection.
                    adapter.notifyItemRangeChanged(pos, count + pos + 1, payload);
                    // The buttons are updated after the selection changes, so they reflect the new
                    // selected set.
                    adapter.updateButtons();
                }
                break;
            }
        }
    }
}
