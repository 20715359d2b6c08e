/*
 * A rounded card with a fixed corner radius and background color that holds one data item, and
 * subclasses draw from that item in buildContent and prepare. setData stores the item and, when
 * the item has a style, makes the whole card clickable through a ScreenshotActionClickListener
 * with action 3.
 */
package app.cards;

import app.handlers.ScreenshotActionClickListener;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import fancybattery.clean.security.phonemaster.R;

import app.notification2.ItemBase;

public abstract class BaseCardView<T extends ItemBase> extends CardView {

    public T data;

    public BaseCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public abstract void buildContent();

    public T getData() {
        return data;
    }

    public abstract void prepare();

    public void setData(T t) {
        data = t;
        // Items without a style, and null, leave the card's clickable state and any listener from
        // an earlier call as they were.
        if (t != null && t.style != null) {
            setClickable(true);
            setOnClickListener(new ScreenshotActionClickListener(this, 3));
        }
    }

    public BaseCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, 0);
        setRadius(context.getResources().getDimensionPixelSize(R.dimen.common_corner_radius));
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.task_result_card_background));
    }
}
