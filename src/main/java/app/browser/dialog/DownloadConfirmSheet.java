/*
 * Confirmation dialog for a browser download. It reads url, mime_type, file_name and referrer_url
 * from its arguments, shows the file name inside the title and the URL as the content, and wires a
 * cancel button and a download button.
 */
package app.browser.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads3.AdMediationManager;
import adtype.AdType;
import app.dialog.HostDialogFragment;
import app.ui.listener.PreviewActionClickListener;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

import fancybattery.clean.security.phonemaster.R;

public class DownloadConfirmSheet extends HostDialogFragment.ActivityHostDialogFragment<WebBrowserActivity> {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_browser_confirm, container, false);
        // Records a native ad shown event for the exit placement each time this view is created.
        AdMediationManager.getInstance().notifyAdShown(AdType.Native, "N_ObleBexExit");
        String url = getArguments().getString("url");
        String mimeType = getArguments().getString("mime_type");
        // args carries the file name as the single format argument of the title string.
        Object[] args = new Object[1];
        String fileName = getArguments().getString("file_name");
        args[0] = fileName;
        String referrerUrl = getArguments().getString("referrer_url");
        ((TextView) view.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.dialog_title_confirm_download_file, args));
        ((TextView) view.findViewById(R.id.tv_content)).setText(url);
        TextView negativeButton = (TextView) view.findViewById(R.id.btn_negative);
        negativeButton.setText(io.bidmachine.R.string.cancel);
        // Cancel is delegated to PreviewActionClickListener with action 1.
        negativeButton.setOnClickListener(new PreviewActionClickListener(this, 1));
        TextView positiveButton = (TextView) view.findViewById(R.id.btn_positive);
        positiveButton.setTextColor(-1);
        positiveButton.setBackgroundResource(R.drawable.btn_browser_primary_selector);
        positiveButton.setText(R.string.download);
        // The four argument values are captured here, and the click later passes them to
        // startDownload in this order.
        positiveButton.setOnClickListener(new DownloadClickListener(this, url, mimeType, fileName, referrerUrl));
        return view;
    }
}
