/*
 * A Glide model loader that turns a DigestKey into an InputStream of PNG bytes holding the icon of
 * the installed package that the key names. The factory creates the loader, and buildLoadData
 * pairs the key, used as the cache key, with a fetcher. The fetcher looks up the icon through the
 * package manager and turns it into a bitmap. It compresses that bitmap to PNG in memory and
 * delivers a ByteArrayInputStream, which it keeps until cleanup closes it. A package that cannot
 * be found is reported through onLoadFailed.
 */
package fancy.lib.common.glide;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import digest.DigestKey;


import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import app.core2.AppContext;
import app.core2.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import util.IoUtils;

public final class AppIconModelLoader implements ModelLoader {

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        // Any model that is not a DigestKey throws ClassCastException here.
        DigestKey appPackage = (DigestKey) model;
        return new ModelLoader.LoadData<>(appPackage, new AppIconFetcher(appPackage));
    }

    @Override
    public final boolean handles(Object model) {
        // Accepts every DigestKey; an uninstalled package fails in loadData instead.
        return true;
    }

    static {
        String tag = Logger.defaultTag;
    }

    /**
     * Each build call returns a new, stateless loader; teardown has nothing to release.
     */
    public static final class AppIconLoaderFactory implements ModelLoaderFactory<DigestKey, InputStream> {
        @Override
        public final ModelLoader<DigestKey, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new AppIconModelLoader();
        }

        @Override
        public final void teardown() {
        }
    }

    public static final class AppIconFetcher implements DataFetcher<InputStream> {
        /**
         * Set only after a successful load and stays null if loading failed.
         */
        public ByteArrayInputStream stream;
        public final DigestKey model;

        @Override
        public final Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public final void cleanup() {
            IoUtils.closeQuietly(this.stream);
        }

        @Override
        public final void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
            try {
                // Throws NameNotFoundException when no installed package matches the name, which
                // leads to onLoadFailed.
                Drawable applicationIcon = AppContext.context.getPackageManager().getApplicationIcon(this.model.getPackageName());
                Bitmap bitmap;
                // A BitmapDrawable's own bitmap is reused; any other drawable is drawn onto a new
                // ARGB bitmap of its intrinsic size, e.g. 96 by 96.
                if (applicationIcon instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) applicationIcon).getBitmap();
                } else {
                    bitmap = Bitmap.createBitmap(applicationIcon.getIntrinsicWidth(), applicationIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // Bounds must be set to the whole canvas, because a drawable with empty bounds
                    // draws nothing.
                    applicationIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    applicationIcon.draw(canvas);
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                this.stream = byteArrayInputStream;
                callback.onDataReady(byteArrayInputStream);
            } catch (PackageManager.NameNotFoundException e) {
                // Only NameNotFoundException is routed here; any other exception propagates out of
                // loadData.
                callback.onLoadFailed(e);
            }
        }

        /**
         * Loading completes synchronously inside loadData, so nothing remains to stop.
         */
        @Override
        public final void cancel() {
        }

        @Override
        public final DataSource getDataSource() {
            // Tells Glide the data came from the device, not the network.
            return DataSource.LOCAL;
        }

        public AppIconFetcher(DigestKey model) {
            this.model = model;
        }
    }

}
