/*
 * Asks whether to open a link in another app. It reads the intent and package name from its
 * arguments and loads the app's icon with Glide, keyed by package name. It builds a message naming
 * the app with a marked part colored, and wires cancel and open buttons.
 */
package app.browser.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core2.Logger;
import app.dialog.HostDialogFragment;
import app.servicestarter.AppUtils;
import app.ui.scroll.DisplayUtils;
import cachekey.PackageNameKey;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

import fancybattery.clean.security.phonemaster.R;

public class OpenAppConfirmSheet extends HostDialogFragment.ActivityHostDialogFragment<WebBrowserActivity> {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_browser_confirm_open_app, container, false);
        Intent intent = (Intent) getArguments().getParcelable("intent");
        Object[] args = new Object[1];
        String packageName = getArguments().getString("package_name");
        ImageView logoView = (ImageView) view.findViewById(R.id.iv_logo);
        ((RequestBuilder) Glide.with(getContext()).load(new PackageNameKey(packageName))
                .placeholder(R.drawable.ic_vector_browser_default_app_icon)).into(logoView);
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        // The app label is the single format argument of the message.
        String appLabel = AppUtils.getAppLabel(getContext(), packageName);
        args[0] = appLabel;
        String message = getString(R.string.msg_browser_confirm_open_app, args);
        Context context = getContext();

        Logger LOG = DisplayUtils.LOG;
        // "{" and "}" in the message mark the part shown in the primary color
        if (TextUtils.isEmpty(message)) {
            contentView.setText(null);
        } else {
            // Newlines become <br /> because Html.fromHtml does not keep plain line breaks.
            String input = message.replace("\n", "<br />");
            // The color keeps only the low 24 bits, dropping alpha. Example: 0xFF3F51B5 becomes
            // #3f51b5.
            String colorHex = "#" + Integer.toHexString(ContextCompat.getColor(context, io.bidmachine.R.color.colorPrimary) & 0xffffff);
            // Every { and } is replaced, so the message must keep them paired.
            input = input.replace("{", "<font color = \"" + colorHex + "\">");
            input = input.replace("}", "</font>");
            contentView.setText(Html.fromHtml(input));
        }
        View negativeButton = view.findViewById(R.id.btn_negative);
        // Action 0 of SheetActionClickListener only dismisses this sheet.
        negativeButton.setOnClickListener(new SheetActionClickListener(this, 0));

        View positiveButton = view.findViewById(R.id.btn_positive);
        positiveButton.setOnClickListener(new OpenAppClickListener(this, intent));
        return view;
    }
}
