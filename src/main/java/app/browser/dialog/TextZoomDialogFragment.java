/*
 * Shows a text zoom sheet whose seek bar previews each change live on the parent browser
 * fragment's presenter. The starting zoom comes from the text_zoom argument and defaults to 100.
 * Cancelling or pressing the negative button sends that starting value back, the positive button
 * applies the bar's value, and reset moves the bar to 100.
 */
package app.browser.dialog;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import zenvetec.ImageCacheView;

import app.dialog.HostDialogFragment;

import oblebex.WebBrowserFragment;

import fancybattery.clean.security.phonemaster.R;

public class TextZoomDialogFragment extends HostDialogFragment.FragmentHostDialogFragment<WebBrowserFragment> {

    @Override
    public final void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        Bundle bundle = getArguments();
        int textZoom = bundle.getInt("text_zoom", 100);
        WebBrowserFragment parent = (WebBrowserFragment) getParentFragment();
        // Without a parent there is no presenter to restore, so cancelling only closes the sheet.
        if (parent == null) {
            return;
        }

        ImageCacheView imageCacheView = (ImageCacheView) parent.presenterHolder.getPresenter();
        imageCacheView.showImageCount(textZoom);
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_browser_text_zoom, container, false);
        Bundle bundle = getArguments();
        int textZoom = bundle.getInt("text_zoom", 100);

        TextView tvTextZoom = (TextView) view.findViewById(R.id.tv_text_zoom);
        tvTextZoom.setText(textZoom + "%");

        AppCompatSeekBar seekBar = (AppCompatSeekBar) view.findViewById(io.bidmachine.R.id.seek_bar);
        // setMin exists only from API 26. On older systems the bar can reach 0, and the listeners
        // raise any reading below 50 to 50.
        if (Build.VERSION.SDK_INT >= 26) {
            seekBar.setMin(50);
        }
        // With a minimum of 50 and a maximum of 200, the bar covers 50% to 200%. The label starts
        // at the argument value, for example 100%.
        seekBar.setMax(200);
        seekBar.setProgress(textZoom);
        seekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this, tvTextZoom));

        // Each button listener gets only what it needs: reset gets the bar, negative gets the
        // starting zoom, and positive gets the bar to read on confirm.
        view.findViewById(R.id.btn_reset).setOnClickListener(new BrowserActionClickListener(seekBar, 0));
        view.findViewById(R.id.btn_negative).setOnClickListener(new ZoomNegativeClickListener(this, textZoom));
        view.findViewById(R.id.btn_positive).setOnClickListener(new ZoomPositiveClickListener(this, seekBar));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            // Focus moves to the seek bar each time the sheet resumes, so key input lands on it.
            view.findViewById(io.bidmachine.R.id.seek_bar).requestFocus();
        }
    }
}
