package fancy.lib.common.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;

import appmodel.ApkFileModel;
import appmodel.AppPackageModel;

import app.task.TrackedAsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import app.core2.Logger;

import java.io.InputStream;

import sa.l_2;

/**
 * Registers icon loaders so Glide can load app and archive icons as PNG streams.
 */
public final class FancyCleanGlideModule extends ma.a_2 {

    public static final Logger logger = new Logger("FancyCleanGlideModule");

    @Override
    public final void a(Context context, Glide glide, Registry registry) {
        registry.a(AppPackageModel.class, InputStream.class, new AppIconModelLoader.AppIconLoaderFactory());
        registry.a(ApkFileModel.class, InputStream.class, new PackageArchiveIconLoader.PackageArchiveLoaderFactory());
    }

    /**
     * Clears Glide's disk cache in the background, then its memory caches on the main thread.
     */
    public static final class ClearGlideCacheTask extends TrackedAsyncTask {
        @SuppressLint({"StaticFieldLeak"})
        public final Context appContext;

        public ClearGlideCacheTask(Context context) {
            // The application context is held so the task does not keep an activity alive.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public final Object doInBackground2(Object[] params) {
            Glide glide = Glide.get(this.appContext);
            char[] chars = l_2.a_5;
            // Disk cache clearing must not run on the main thread; this fails fast if it is.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            }
            glide.a.f.a().clear();
            FancyCleanGlideModule.logger.debug("Clear glide disk cache");
            return null;
        }

        @Override
        public final void onPostExecute2(Object result) {
            Glide glide = Glide.get(this.appContext);
            // Memory cache clearing happens here because onPostExecute runs on the main thread.
            l_2.a();
            ((sa.i_2) glide.c).e(0L);
            glide.b.b();
            glide.e.b();
            FancyCleanGlideModule.logger.debug("Clear glide memory cache");
        }
    }
}
