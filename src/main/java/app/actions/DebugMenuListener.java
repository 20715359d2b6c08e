/*
 * DebugMenuListener responds to a title-bar button by building a two-item debug popup anchored to
 * the tapped view. The popup uses the custom menu rather than the native one, and it passes the
 * selected item to a DebugItemListener bound to the same preview fragment.
 */
package app.actions;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancybattery.clean.security.phonemaster.R;

import app.ui3.ActionPopup;

import java.util.ArrayList;

public final class DebugMenuListener implements TitleBar.ButtonClickListener {
    /**
     * Typed as Object but always set from the constructor to a preview fragment, so the cast in
     * onButtonClick holds.
     */
    public final Object presenter;

    public DebugMenuListener(JalriViaPreviewFragment jalriViaPreviewFragment) {
        this.presenter = jalriViaPreviewFragment;
    }

    @Override
    public void onButtonClick(View view) {
        JalriViaPreviewFragment previewFragment = (JalriViaPreviewFragment) this.presenter;
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ActionPopup.ActionItem(1, R.drawable.ic_vector_bug, "Print Debug Info"));
        // This item is checkable, and its check state mirrors the preview's current debug flag,
        // which DebugItemListener toggles when the item is chosen.
        ActionPopup.ActionItem actionItem = new ActionPopup.ActionItem(2, R.drawable.ic_vector_bug, "Debug Mode");
        actionItem.checkable = true;
        actionItem.checked = previewFragment.isReady;
        arrayList.add(actionItem);
        ActionPopup actionPopup = new ActionPopup(view);
        actionPopup.useNativeMenu = false;
        actionPopup.items = arrayList;
        actionPopup.actionListener = new DebugItemListener(previewFragment);
        actionPopup.show();
    }

}
