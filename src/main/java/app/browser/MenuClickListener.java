/*
 * One click listener class serves two kinds of target, chosen by kind. Kind 0 treats target as a
 * DownloadViewHolder and opens a popup of actions for that row's download. Any other kind treats
 * target as the battery-optimization dialog fragment, opens the system settings and then dismisses
 * the dialog. Because target is an untyped Object, the kind passed to the constructor must match
 * the object's type, or the cast in onClick throws ClassCastException.
 */
package app.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.permission2.PermissionHelper;
import app.ui3.ActionPopup;

import fancy.lib.main.ui.activity.BaseMainActivity;
import fancy.lib.oblebex.ui.activity.DownloadMenuListener;
import fancy.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

import model.DownloadGroup;
import model.DownloadItem;
import ui.sectionadapter.SectionedAdapter;

public final class MenuClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public MenuClickListener(Object owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                DownloadListAdapter.DownloadViewHolder vh = (DownloadListAdapter.DownloadViewHolder) target;
                DownloadListAdapter adapter = vh.outer;
                // The position is read when the click happens, so it reflects the item currently
                // bound to the holder.
                int position = vh.getBindingAdapterPosition();
                ImageView anchorView = vh.menuButton;
                SectionedAdapter.Position pos = SectionedAdapter.SectionHelper.findPosition(position, adapter.sections);
                DownloadGroup group = (DownloadGroup) adapter.getSection(pos.group);
                // Each lookup can come back empty, for example after the list changed, and the
                // click is then ignored.
                if (group == null) return;

                DownloadItem item = group.getItem(pos.child);
                if (item == null) return;

                final WebBrowserDownloadsActivity.DownloadHost listener = adapter.host;
                if (listener == null) return;

                Context context = listener.outer;
                // action ids: 1 share, 2 delete, 3 download again, 4 cancel
                ArrayList<ActionPopup.ActionItem> items = new ArrayList<>(2);
                // Statuses 2 and 4 are DownloadManager's running and paused states, which offer
                // only cancel. Status 16 is failed, which offers download again (when a URL is
                // known) followed by delete. Any other status offers share if the file still
                // exists, otherwise download again when a URL is known, and always delete last.
                // For example, a finished file removed from disk but with a known URL gets
                // download again and delete.
                if (item.status == 2 || item.status == 4) {
                    items.add(new ActionPopup.ActionItem(4, context.getString(io.bidmachine.R.string.cancel)));
                } else if (item.status == 16) {
                    String url = item.url;
                    if (!TextUtils.isEmpty(url)) {
                        items.add(new ActionPopup.ActionItem(3, context.getString(R.string.download_again)));
                    }
                    items.add(new ActionPopup.ActionItem(2, context.getString(R.string.delete)));
                } else {
                    if (item.file.exists()) {
                        items.add(new ActionPopup.ActionItem(1, context.getString(R.string.share)));
                    } else if (!TextUtils.isEmpty(item.url)) {
                        items.add(new ActionPopup.ActionItem(3, context.getString(R.string.download_again)));
                    }
                    items.add(new ActionPopup.ActionItem(2, context.getString(R.string.delete)));
                }

                ActionPopup popup = new ActionPopup(anchorView);
                popup.useNativeMenu = false;
                popup.items = items;
                // The popup's choice is handled by DownloadMenuListener, which receives the host's
                // context and the item.
                popup.actionListener = new DownloadMenuListener(listener.outer, item);
                popup.show();
                break;
            }
            default: {
                BaseMainActivity.SuggestIgnoreBatteryOptimizationDialogFragment fragment = (BaseMainActivity.SuggestIgnoreBatteryOptimizationDialogFragment) target;
                FragmentActivity activity = fragment.getActivity();
                // A detached fragment has no activity; in that case the click opens nothing and
                // the dialog stays.
                if (activity != null) {
                    PermissionHelper.openBatteryOptimizationSettings(activity, 257);
                    fragment.dismissSafely(activity);
                }
            }
        }
    }
}
