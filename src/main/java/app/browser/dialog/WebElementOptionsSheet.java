/*
 * Builds a sheet of actions for a tapped page element from the fragment arguments. Link options
 * fill one area when a url is present, and image options fill another when an image url is
 * present. Each option is inflated as a row and wired to a LinkActionClickListener that carries
 * the option and every argument value. The divider between the two areas shows only when both are
 * filled.
 */
package app.browser.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.dialog.HostDialogFragment;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet with options for a web page element's link and image.
 */
public class WebElementOptionsSheet extends HostDialogFragment.ActivityHostDialogFragment<WebBrowserActivity> {

    /**
     * Inflates one option row into the container, sets its icon and title from the item, and
     * attaches a click listener built from the item and all the element data.
     */
    public final void addOptionItem(OptionItem itemModel, LinearLayout optionsContainer,
            long fromTabId, String url, String imgUrl, String imgAlt, String webViewCurrentUrl) {
        // Inflating with attachToRoot false returns the row itself, which is added explicitly at
        // the end; the container still supplies its layout params.
        View itemView = LayoutInflater.from(optionsContainer.getContext())
                .inflate(R.layout.list_item_browser_web_element_option,
                        optionsContainer, false);

        ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        TextView tvText = (TextView) itemView.findViewById(R.id.tv_title);
        ivIcon.setImageResource(itemModel.iconRes);
        tvText.setText(itemModel.titleRes);

        LinkActionClickListener actionClickListener =
                new LinkActionClickListener(this, itemModel, fromTabId, url, imgUrl, imgAlt, webViewCurrentUrl);
        itemView.setOnClickListener(actionClickListener);
        optionsContainer.addView(itemView);
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_browser_web_element_options, container, false);

        // Arguments must be set before the view is built. A missing string key reads as null,
        // which TextUtils.isEmpty treats as empty.
        Bundle bundle = getArguments();
        long fromTabId = bundle.getLong("from_tab_id");
        String url = bundle.getString("url");
        String imgUrl = bundle.getString("img_url");
        // The text argument is stored as imgAlt. Besides being passed to every listener, it
        // decides whether the copy link text option appears.
        String imgAlt = bundle.getString("text");
        String webViewCurrentUrl = bundle.getString("web_view_current_url");

        LinearLayout vLinkArea = (LinearLayout) view.findViewById(R.id.v_anchor_area);
        if (!TextUtils.isEmpty(url)) {
            // Option ids 1 to 4 belong to the link area. A link with text gets four rows: open in
            // new tab, copy link, copy link text and share. Without text the third row is left
            // out, which gives three rows.
            List<OptionItem> optionItemModelList = new ArrayList<>();
            optionItemModelList.add(new OptionItem(1,
                    R.drawable.ic_vector_browser_add_tab, R.string.text_web_option_open_in_new_tab));

            optionItemModelList.add(new OptionItem(2,
                    R.drawable.ic_vector_browser_copy_link, R.string.text_web_option_copy_link_address));

            if (!TextUtils.isEmpty(imgAlt)) {
                optionItemModelList.add(new OptionItem(3,
                        R.drawable.ic_vector_browser_copy_link_text, R.string.text_web_option_copy_link_text));
            }

            optionItemModelList.add(new OptionItem(4,
                    R.drawable.ic_vector_share, R.string.text_web_option_share_link));

            for (OptionItem optionItem : optionItemModelList) {
                addOptionItem(optionItem, vLinkArea, fromTabId, url, imgUrl, imgAlt, webViewCurrentUrl);
            }
        }

        LinearLayout vImgArea = (LinearLayout) view.findViewById(R.id.v_img_area);
        if (!TextUtils.isEmpty(imgUrl)) {
            // Image options use ids 21 and 22, kept apart from the link ids.
            List<OptionItem> optionItemModelList = new ArrayList<>();
            optionItemModelList.add(new OptionItem(21,
                    R.drawable.ic_vector_browser_open_image_in_tab,
                    R.string.text_web_option_open_img_in_new_tab));
            optionItemModelList.add(new OptionItem(22,
                    R.drawable.ic_vector_browser_download_img, R.string.text_web_option_download_img));

            for (OptionItem optionItem : optionItemModelList) {
                addOptionItem(optionItem, vImgArea, fromTabId, url, imgUrl, imgAlt, webViewCurrentUrl);
            }
        }

        // The divider stays visible only when both url and imgUrl are non-empty; a plain link with
        // no image, for example, hides it.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(imgUrl)) {
            view.findViewById(R.id.v_divider).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Immutable description of one option: an id, an icon drawable resource and a title string
     * resource.
     */
    public static final class OptionItem {

        public final int id;
        @DrawableRes
        public final int iconRes;
        @StringRes
        public final int titleRes;

        public OptionItem(int id, int iconRes, int titleRes) {
            this.id = id;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }
    }
}
