package app.lock;

import android.content.Context;
import android.widget.ImageView;

import app.servicestarter.DensityUtils;

import com.bumptech.glide.Glide;

import oa.h_2;

import glide.BlurTransform;
import glide.CenterCropTransform;
import glide.FitCenterTransform;
import glide.GlideRequests;

import lockmodel.AppInfo;

import w9.g_2;

public final class ImageLoader {
    public static void loadRoundedImage(Context context, String url, ImageView imageView) {
        g_2 multiTransformation = new g_2<>(new CenterCropTransform(1),
            new FitCenterTransform(1),
            new BlurTransform(DensityUtils.dpToPxWithContext(context, 30.0F), 5));
        ((GlideRequests) Glide.b(context).c(context)).v(new AppInfo(url)).S(new h_2().D(multiTransformation, true)).J(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        AppInfo iconRequest = new AppInfo(url);
        if (imageView != null) {
            ((GlideRequests) Glide.with(context)).v(iconRequest).J(imageView);
        }
    }
}
