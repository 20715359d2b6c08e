package ads3;

/**
 * Names the layout a native ad is drawn into; the layout holds the title, body, icon, media,
 * options and call-to-action views that the presenters bind.
 */
public final class NativeAdView2 {
    public final int layoutResId;
    public final int layoutId;

    public NativeAdView2(int layoutResId) {
        this.layoutResId = layoutResId;
        // Both fields always hold the same id given to the constructor.
        this.layoutId = layoutResId;
    }
}
