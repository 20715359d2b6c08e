/*
 * Inflates the list_item_image layout into itself and keeps references to its image, play icon,
 * mask and size label, and lets callers toggle the play icon.
 */
package fancy.lib.melmerel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fancybattery.clean.security.phonemaster.R;

public class ImageFrameLayout extends FrameLayout {
    public final ImageView imageView;
    public final ImageView playIcon;
    public final View maskView;
    public final TextView sizeText;

    public ImageFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Inflating with this as the root attaches the layout directly, so the lookups below
        // search this view's own children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.list_item_image, this);
        imageView = (ImageView) inflate.findViewById(R.id.iv_image);
        playIcon = (ImageView) inflate.findViewById(R.id.iv_play);
        maskView = inflate.findViewById(R.id.fl_mask);
        sizeText = (TextView) inflate.findViewById(R.id.tv_size);
    }

    public final void setPlayIconVisible(boolean visible) {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden icon also gives up its layout space.
        int visibility = visible ? 0 : 8;
        playIcon.setVisibility(visibility);
    }

    public ImageView getImageView() {
        return this.imageView;
    }

}
