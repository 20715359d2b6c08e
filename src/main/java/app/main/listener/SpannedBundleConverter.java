package app.main.listener;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spanned;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fancy.lib.main.ui.activity.PrivacyPolicyActivity;

import app.core2.Logger;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.source.SampleQueue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import progress.ProgressHolder;
import textspan.BackgroundSpan;
import textspan.CustomSpan;
import textspan.LinkSpan;
import textspan.SpanUtils;
import textspan.TextSnapshot;
import textutil.Assertions;
import observer.ResultObserver;
import converter.Converters;

/**
 * Stateless adapter for several interfaces; only apply does real work.
 */
public final class SpannedBundleConverter
        implements SwipeRefreshLayout.OnRefreshListener, Consumer, Converters.Converter, ResultObserver {
    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        Logger logger = PrivacyPolicyActivity.LOGGER;
    }

    @Override // io.bidmachine.media3.common.util.Consumer
    public void accept(Object obj) {
        SampleQueue.a((SampleQueue.c_2) obj);
    }

    /**
     * Converts a TextSnapshot into a Bundle; absent text or image leaves those keys out, while
     * style fields are always written.
     */
    @Override // converter.Converters.Converter
    public Object apply(Object obj) {
        TextSnapshot textSnapshot = (TextSnapshot) obj;
        Bitmap bitmap = textSnapshot.image;
        Bundle bundle = new Bundle();
        CharSequence charSequence = textSnapshot.text;
        if (charSequence != null) {
            bundle.putCharSequence(TextSnapshot.KEY_TEXT, charSequence);
            // Spans are only packed for Spanned text; plain text keeps just the characters.
            if (charSequence instanceof Spanned) {
                Spanned spanned = (Spanned) charSequence;
                ArrayList arrayList = new ArrayList();
                for (LinkSpan linkSpan :
                        spanned.getSpans(0, spanned.length(), LinkSpan.class)) {
                    linkSpan.getClass();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(LinkSpan.KEY_URL, linkSpan.url);
                    bundle2.putInt(LinkSpan.KEY_COLOR, linkSpan.color);
                    // Type tags 1 link, 2 background and 3 custom tell the reader how to rebuild
                    // each span.
                    arrayList.add(SpanUtils.packSpan(spanned, linkSpan, 1, bundle2));
                }
                for (BackgroundSpan backgroundSpan :
                        spanned.getSpans(0, spanned.length(), BackgroundSpan.class)) {
                    backgroundSpan.getClass();
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt(BackgroundSpan.KEY_COLOR, backgroundSpan.color);
                    bundle3.putInt(BackgroundSpan.KEY_CORNER_RADIUS, backgroundSpan.cornerRadius);
                    bundle3.putInt(BackgroundSpan.KEY_PADDING, backgroundSpan.padding);
                    arrayList.add(SpanUtils.packSpan(spanned, backgroundSpan, 2, bundle3));
                }
                for (CustomSpan customSpan :
                        spanned.getSpans(0, spanned.length(), CustomSpan.class)) {
                    // Custom spans carry no extra bundle, only their type tag and range.
                    arrayList.add(SpanUtils.packSpan(spanned, customSpan, 3, null));
                }
                // The spans key is written only when at least one span exists, so readers must
                // handle its absence.
                if (!arrayList.isEmpty()) {
                    bundle.putParcelableArrayList(TextSnapshot.KEY_SPANS, arrayList);
                }
            }
        }
        bundle.putSerializable(TextSnapshot.KEY_ALIGNMENT, textSnapshot.alignment);
        bundle.putSerializable(TextSnapshot.KEY_ELLIPSIZE, textSnapshot.ellipsize);
        bundle.putFloat(TextSnapshot.KEY_TEXT_SIZE, textSnapshot.textSize);
        bundle.putInt(TextSnapshot.KEY_TEXT_COLOR, textSnapshot.textColor);
        bundle.putInt(TextSnapshot.KEY_SHADOW_COLOR, textSnapshot.shadowColor);
        bundle.putFloat(TextSnapshot.KEY_SHADOW_RADIUS, textSnapshot.shadowRadius);
        bundle.putInt(TextSnapshot.KEY_MAX_LINES, textSnapshot.maxLines);
        bundle.putInt(TextSnapshot.KEY_GRAVITY, textSnapshot.gravity);
        bundle.putFloat(TextSnapshot.KEY_LETTER_SPACING, textSnapshot.letterSpacing);
        bundle.putFloat(TextSnapshot.KEY_LINE_SPACING_EXTRA, textSnapshot.lineSpacingExtra);
        bundle.putFloat(TextSnapshot.KEY_LINE_SPACING_MULTIPLIER, textSnapshot.lineSpacingMultiplier);
        bundle.putBoolean(TextSnapshot.KEY_BOLD, textSnapshot.bold);
        bundle.putInt(TextSnapshot.KEY_TYPEFACE_STYLE, textSnapshot.typefaceStyle);
        bundle.putInt(TextSnapshot.KEY_LINK_COLOR, textSnapshot.linkColor);
        bundle.putFloat(TextSnapshot.KEY_STROKE_WIDTH, textSnapshot.strokeWidth);
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so quality 0 does not lower fidelity; a failed compress trips the
            // assertion instead of storing partial bytes.
            Assertions.checkTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
            bundle.putByteArray(TextSnapshot.KEY_IMAGE, byteArrayOutputStream.toByteArray());
        }
        return bundle;
    }

    @Override
    public void invoke(Object obj) {
        ((ProgressHolder) obj).getClass();
    }
}
