/*
 * Builds a confirm sheet for deleting one bookmark, with its title and id taken from the fragment
 * arguments. The cancel button closes the sheet through ConfirmActionClickListener with code 0.
 * The delete button closes it and reports the id through ConfirmDeleteClickListener.
 */
package app.browser.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.HostDialogFragment;

import oblebex.WebBrowserFragment;

import fancybattery.clean.security.phonemaster.R;

public class DeleteBookmarkDialogFragment extends HostDialogFragment.FragmentHostDialogFragment<WebBrowserFragment> {

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_browser_confirm, container, false);
        // Arguments must be set with bookmark_id and title before the view is created; a missing
        // bookmark_id reads as 0.
        Bundle bundle = getArguments();
        long bookmarkId = bundle.getLong("bookmark_id");
        String title = bundle.getString("title");

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(R.string.delete_bookmark_confirm);

        TextView negativeAction = (TextView) view.findViewById(R.id.btn_negative);
        negativeAction.setText(io.bidmachine.R.string.cancel);
        negativeAction.setOnClickListener(new ConfirmActionClickListener(this, 0));

        TextView positiveAction = (TextView) view.findViewById(R.id.btn_positive);
        positiveAction.setText(R.string.delete);
        // The id is captured here, so the listener reports the value that was read when the view
        // was built.
        positiveAction.setOnClickListener(new ConfirmDeleteClickListener(this, bookmarkId));

        return view;
    }
}
