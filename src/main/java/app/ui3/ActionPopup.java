package app.ui3;

import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup menu of action items shown at an anchor view; the chosen item goes to the
 * action listener. Items may carry an icon and a check mark; a DividerItem starts a new group.
 */
public final class ActionPopup {
    public final Context context;
    public View anchor;
    public boolean useNativeMenu;
    public boolean isNativeMenu;
    /**
     * Replaced as a whole, never changed in place; show() and addAction() both copy it.
     */
    public List<? extends ActionItem> items = new ArrayList<>();
    public ActionListener actionListener;

    public ActionPopup(View anchor) {
        this(anchor.getContext(), anchor);
    }

    public ActionPopup(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public ActionPopup(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public void addAction(ActionItem item) {
        // The wildcard type rules out adding to items directly, so a new list is built and swapped
        // in. A list set from outside is left as it was.
        ArrayList<ActionItem> list = new ArrayList<>(items);
        list.add(item);
        items = list;
    }

    public void setItemClickListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void show(View anchorView) {
        this.anchor = anchorView;
        show();
    }

    public void show() {
        // With no anchor nothing is shown and no error is raised.
        if (anchor == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        Menu menu = popupMenu.getMenu();
        // Click ids index this snapshot, so items added after show() cannot shift them.
        final List<? extends ActionItem> shown = new ArrayList<>(items);
        int group = 0;
        for (int i = 0; i < shown.size(); i++) {
            ActionItem item = shown.get(i);
            // A divider adds no row but still takes its index. For [A, Divider, B], A gets id 0 in
            // group 0 and B gets id 2 in group 1.
            if (item instanceof DividerItem) {
                group++;
                continue;
            }
            // Id and order are the position in the snapshot, not item.itemId, so the click handler
            // can look the item up.
            MenuItem menuItem = menu.add(group, i, i, item.title);
            if (item.iconResId != 0) {
                menuItem.setIcon(item.iconResId);
            }
            if (item.checkable) {
                menuItem.setCheckable(true);
                menuItem.setChecked(item.checked);
            }
        }
        // setForceShowIcon exists only from Android Q.
        if (!useNativeMenu && !isNativeMenu && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                ActionItem item = shown.get(menuItem.getItemId());
                if (item.checkable) {
                    // The check mark flips before the listener runs, so the listener sees the new
                    // state.
                    item.checked = !item.checked;
                }
                if (actionListener != null) {
                    actionListener.onAction(item);
                }
                // true marks the click as handled.
                return true;
            }
        });
        popupMenu.show();
    }

    public interface ActionListener {
        void onAction(ActionItem item);
    }

    public static class ActionItem {
        public final int itemId;
        public final int iconResId;
        public final String title;
        public boolean checkable;
        public boolean checked;

        public ActionItem(int itemId, String title) {
            this(itemId, 0, title);
        }

        public ActionItem(int itemId, int iconResId, String title) {
            this.itemId = itemId;
            this.iconResId = iconResId;
            this.title = title;
        }
    }

    /** A separator between groups of items. */
    public static final class DividerItem extends ActionItem {
        public DividerItem() {
            super(0, null);
        }
    }
}
