package app.lock;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import lockmodel.AppInfo;

/**
 * Loads an app's icon into an image view by package name.
 */
public final class ImageLoader {
    /**
     * The lock screen background: the app's icon. (The blur and crop transforms of the original
     * Glide request are not available in the Glide stand-in.)
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView) {
        // A null view is skipped. The package name is wrapped in AppInfo so the request resolves
        // to that app's icon.
        if (imageView != null) {
            Glide.with(context).load(new AppInfo(url)).into(imageView);
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // The request object is built before the null check; otherwise this is the same load as
        // loadRoundedImage.
        AppInfo iconRequest = new AppInfo(url);
        if (imageView != null) {
            Glide.with(context).load(iconRequest).into(imageView);
        }
    }
}
