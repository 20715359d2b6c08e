/*
 * Shows the agreement screen. The agree button gets a click handler, and the privacy-policy
 * sentence becomes text whose bracketed part is a clickable span tinted half-transparent white.
 * Without a usable bracket pair, the raw string is shown as is.
 */
package fancy.lib.main.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.applovin.impl.a.a.b.a.d_2;

import actions.ActivityAction;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import fancybattery.clean.security.phonemaster.R;
import presenter.Presenter;
import ui.ClickableTextSpan;

public class AgreementActivity extends PresentableBaseActivity<Presenter> {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        findViewById(R.id.btn_agree).setOnClickListener(new d_2(this, 14));

        TextView tvAgreePrivacyPolicy = findViewById(R.id.tv_agree_to_privacy_policy);

        String text = getString(R.string.continue_to_agree_privacy_policy);

        int highlightColor = ContextCompat.getColor(this, R.color.half_transparent_white);
        ActivityAction linkGestureListener = new ActivityAction(this, 13);

        // The part between "[" and "]" becomes the link; the brackets are removed
        int start = text.indexOf("[");
        // The minus one is needed because removing "[" moves every later character one place left.
        // E.g. "ab[cd]e" gives start 2 and end 5-1=4, which is the exclusive end of "cd" in
        // "abcde".
        int end = text.indexOf("]") - 1;
        if (start >= 0 && end > start) {
            SpannableString spannable = new SpannableString(text.replace("[", "").replace("]", ""));
            spannable.setSpan(new ClickableTextSpan(linkGestureListener, spannable, highlightColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvAgreePrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
            tvAgreePrivacyPolicy.setText(spannable);
            // Clears the default selection highlight that LinkMovementMethod shows while the link
            // is pressed.
            tvAgreePrivacyPolicy.setHighlightColor(0);
        } else {
            // With no "[" or "]", "]" before "[", or an empty pair such as "[]", the text is shown
            // unchanged, brackets included.
            tvAgreePrivacyPolicy.setText(text);
        }
    }
}
