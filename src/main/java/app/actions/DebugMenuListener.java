package app.actions;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancybattery.clean.security.phonemaster.R;

import app.ui3.ActionPopup;
import events.ListenerGroup;
import listeners.EventListener;

import java.util.ArrayList;

public final class DebugMenuListener implements TitleBar.ButtonClickListener, ListenerGroup.Action {
    public final Object presenter;

    public DebugMenuListener(JalriViaPreviewFragment jalriViaPreviewFragment) {
        this.presenter = jalriViaPreviewFragment;
    }

    /**
     * Builds the debug popup. Item 1 prints debug info; item 2 is a checkbox whose check state
     * follows isReady.
     */
    @Override
    public void onButtonClick(View view) {
        JalriViaPreviewFragment previewFragment = (JalriViaPreviewFragment) this.presenter;
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ActionPopup.ActionItem(1, R.drawable.ic_vector_bug, "Print Debug Info"));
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

    @Override
    public void invoke(Object object) {
        ((EventListener) object).getClass();
    }

    /**
     * With this constructor, the presenter field holds the given value, not a preview fragment.
     */
    public DebugMenuListener(EventListener.EventInfo eventInfo, Object value, long time) {
        this.presenter = value;
    }
}
