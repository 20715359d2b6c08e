package fancy.lib.common.glide;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import appmodel.AppPackageModel;

import ca.r_2;
import ca.s_2;
import ca.v_2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import app.core2.AppContext;
import app.core2.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import util.IoUtils;

/**
 * Loads an installed app's icon by package name as PNG bytes.
 */
public final class AppIconModelLoader implements r_2 {

    @Override
    public final r_2.a_2 b(Object model, int width, int height, w9.i_2 options) {
        AppPackageModel appPackage = (AppPackageModel) model;
        return new r_2.a_2<>(appPackage, new AppIconFetcher(appPackage));
    }

    @Override
    public final boolean a(Object model) {
        // Accepts every AppPackageModel; an uninstalled package fails in loadData instead.
        return true;
    }

    static {
        String tag = Logger.defaultTag;
    }

    public static final class AppIconLoaderFactory implements s_2<AppPackageModel, InputStream> {
        @Override
        public final r_2<AppPackageModel, InputStream> d(v_2 multiFactory) {
            return new AppIconModelLoader();
        }
    }

    public static final class AppIconFetcher implements DataFetcher<InputStream> {
        public ByteArrayInputStream stream;
        public final AppPackageModel model;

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
                // Throws NameNotFoundException if the package is not installed, which becomes a
                // load failure.
                Drawable applicationIcon = AppContext.context.getPackageManager().getApplicationIcon(this.model.getPackageName());
                Bitmap bitmap;
                if (applicationIcon instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) applicationIcon).getBitmap();
                } else {
                    // Vector and layered icons have no backing bitmap, so they are rasterised at
                    // intrinsic size; a size of -1 makes createBitmap throw.
                    bitmap = Bitmap.createBitmap(applicationIcon.getIntrinsicWidth(), applicationIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    applicationIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    applicationIcon.draw(canvas);
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                // Stored so cleanup can close the stream once Glide has decoded it.
                this.stream = byteArrayInputStream;
                callback.onDataReady(byteArrayInputStream);
            } catch (PackageManager.NameNotFoundException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final w9.a_2 getDataSource() {
            return w9.a_2.LOCAL;
        }

        public AppIconFetcher(AppPackageModel model) {
            this.model = model;
        }
    }

}
