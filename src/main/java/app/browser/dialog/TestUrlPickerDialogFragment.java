/*
 * Builds a titled list dialog of five test pages. Item taps go to DialogOptionClickListener with
 * code 0, which opens the chosen page in the parent browser fragment.
 */
package app.browser.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.ThDialog;

import oblebex.WebBrowserFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug dialog for picking a test web page to open.
 */
public class TestUrlPickerDialogFragment extends ThDialog.FragmentHostDialog<WebBrowserFragment> {

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Item order is the index contract with DialogOptionClickListener: moving or inserting an
        // item changes which page each label opens.
        List<ThDialog.ListItem> items = new ArrayList<>();
        items.add(new ThDialog.ListItem("Google Test"));
        items.add(new ThDialog.ListItem("Download Test"));
        items.add(new ThDialog.ListItem("Download Test - MP4"));
        items.add(new ThDialog.ListItem("Upload Test"));
        items.add(new ThDialog.ListItem("Studio Test"));

        ThDialog.ThinkDialogBuilder dialogBuilder = new ThDialog.ThinkDialogBuilder(getActivity());
        dialogBuilder.title = "Web Test";
        DialogOptionClickListener listener = new DialogOptionClickListener(this, 0);
        dialogBuilder.items = items;
        dialogBuilder.onItemClickListener = listener;
        return dialogBuilder.build();
    }

}
