package com.welvelix.common.permissionguide.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import fancybattery.clean.security.phonemaster.R;

/**
 * A card at the bottom of the screen telling the user how to grant a permission: the message
 * (HTML), an optional picture (a custom view) and a "got it" button.
 */
public class CommonGuideBottomDialogView extends FrameLayout {
    private final LinearLayout card;
    private final FrameLayout customContainer;
    private final TextView messageView;
    private final Button primaryButton;

    public CommonGuideBottomDialogView(Context context) {
        this(context, null);
    }

    public CommonGuideBottomDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp on every side of the card.
        int pad = dp(20);
        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(pad, pad, pad, pad);
        card.setBackgroundColor(context.getColor(R.color.th_popup_menu_bg));
        customContainer = new FrameLayout(context);
        card.addView(customContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setTextColor(context.getColor(R.color.th_text_primary));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        msgParams.topMargin = dp(12);
        card.addView(messageView, msgParams);
        primaryButton = new Button(context);
        primaryButton.setText(R.string.got_it);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = dp(16);
        card.addView(primaryButton, btnParams);
        // The card fills the width and sits at the bottom of this frame.
        addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // INVISIBLE, not GONE, so the card is laid out but unseen until showGuide.
        card.setVisibility(INVISIBLE);
    }

    private int dp(float value) {
        // Truncates to whole pixels: 20 dp at density 2.625 is 52.5, giving 52 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnPrimaryButtonClicked(View.OnClickListener listener) {
        primaryButton.setOnClickListener(listener);
    }

    /** The picture view from layoutResId, or null when none (a negative id) is given. */
    public View getCustomView(int layoutResId) {
        // Zero counts as no picture too.
        if (layoutResId <= 0) {
            return null;
        }
        // The container supplies the layout params, but the view is not attached until showGuide
        // adds it.
        return LayoutInflater.from(getContext()).inflate(layoutResId, customContainer, false);
    }

    /** The string resource formatted with args. */
    public String getDialogText(int resId, Object... args) {
        // A format string with more placeholders than args throws.
        return getContext().getString(resId, args);
    }

    /** Shows the card with the message and, when given, the picture above it. */
    public void showGuide(View customView, String message) {
        // Drops the earlier picture so repeated calls do not stack pictures.
        customContainer.removeAllViews();
        if (customView != null) {
            customContainer.addView(customView);
        }
        // A null message clears the text; otherwise it is read as HTML.
        messageView.setText(message == null ? null : Html.fromHtml(message));
        card.setVisibility(VISIBLE);
        // The card starts 80 dp low and slides up over 250 ms; each call restarts the slide.
        card.setTranslationY(dp(80));
        card.animate().translationY(0).setDuration(250).start();
    }
}
