/*
 * A Glide model loader that turns a PathKey naming a package archive file into an InputStream of
 * PNG bytes holding that archive's app icon. The factory creates the loader, and buildLoadData
 * pairs the key with a fetcher. The fetcher parses the archive through the package manager and
 * points its application info at the file so the icon can be read. It renders the icon to a
 * bitmap, compresses it to PNG in memory and delivers a ByteArrayInputStream, which cleanup
 * closes. Both unparseable archives and icons without a size become NameNotFoundException, so they
 * share a single onLoadFailed path.
 */
package fancy.lib.common.glide;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import key.PathKey;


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

public final class PackageArchiveIconLoader implements ModelLoader {

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        // Any model that is not a PathKey throws ClassCastException here.
        PathKey file = (PathKey) model;
        return new ModelLoader.LoadData<>(file, new PackageArchiveIconFetcher(file));
    }

    @Override
    public final boolean handles(Object model) {
        // Accepts every PathKey; failures show up later in loadData.
        return true;
    }

    static {
        String tag = Logger.defaultTag;
    }

    /**
     * Each build call returns a new, stateless loader; teardown has nothing to release.
     */
    public static final class PackageArchiveLoaderFactory implements ModelLoaderFactory<PathKey, InputStream> {
        @Override
        public final ModelLoader<PathKey, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new PackageArchiveIconLoader();
        }

        @Override
        public final void teardown() {
        }
    }

    public static final class PackageArchiveIconFetcher implements DataFetcher<InputStream> {
        /**
         * Set only after a successful load and stays null if loading failed.
         */
        public ByteArrayInputStream stream;
        public final PathKey model;

        @Override
        public final void cleanup() {
            IoUtils.closeQuietly(this.stream);
        }

        @Override
        public final void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
            PathKey archive = this.model;
            Bitmap bitmap;
            try {
                // The package manager is taken from the application context.
                PackageManager packageManager = AppContext.context.getApplicationContext().getPackageManager();
                PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(archive.getPath(), 0);
                // getPackageArchiveInfo returns null for a file it cannot parse; throwing here
                // sends that case to the same failure callback as a missing package.
                if (packageArchiveInfo == null) {
                    throw new PackageManager.NameNotFoundException("Path: " + archive.getPath());
                }
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                // Both source paths point at the archive, so getApplicationIcon reads the icon
                // resources from this file.
                applicationInfo.sourceDir = archive.getPath();
                applicationInfo.publicSourceDir = archive.getPath();
                Drawable applicationIcon = packageManager.getApplicationIcon(packageArchiveInfo.applicationInfo);
                if (applicationIcon instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) applicationIcon).getBitmap();
                } else {
                    // Non-bitmap drawables are drawn onto a bitmap of their intrinsic size; a
                    // drawable with no intrinsic size (-1) goes through the failure callback.
                    if (applicationIcon.getIntrinsicWidth() <= 0 || applicationIcon.getIntrinsicHeight() <= 0) {
                        throw new PackageManager.NameNotFoundException("No icon size, path: " + archive.getPath());
                    }
                    // For an intrinsic size of 192 by 192, this creates a 192 by 192 ARGB bitmap.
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
            // Tells Glide the data came from a file on the device.
            return DataSource.LOCAL;
        }

        public PackageArchiveIconFetcher(PathKey model) {
            this.model = model;
        }

        /**
         * Matches the InputStream data type that the factory registers.
         */
        @Override
        public final Class<InputStream> getDataClass() {
            return InputStream.class;
        }
    }

}
