/*
 * Registers the two icon loaders with Glide, which map DigestKey and PathKey models to
 * InputStream. Also provides a task that clears Glide's caches in two steps: it clears the disk
 * cache in doWork and then the memory cache in onResult.
 */
package fancy.lib.common.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;

import digest.DigestKey;

import key.PathKey;

import app.task.TrackedAsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import app.core2.Logger;

import java.io.InputStream;

public final class FancyCleanGlideModule extends AppGlideModule {

    public static final Logger logger = new Logger("FancyCleanGlideModule");

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // append places these loaders after any already registered for the same model and data
        // types.
        registry.append(DigestKey.class, InputStream.class, new AppIconModelLoader.AppIconLoaderFactory());
        registry.append(PathKey.class, InputStream.class, new PackageArchiveIconLoader.PackageArchiveLoaderFactory());
    }

    public static final class ClearGlideCacheTask extends TrackedAsyncTask {
        @SuppressLint({"StaticFieldLeak"})
        public final Context appContext;

        public ClearGlideCacheTask(Context context) {
            this.appContext = context.getApplicationContext();
        }

        @Override
        public final Object doWork(Object[] params) {
            Glide glide = Glide.get(this.appContext);
            // Clearing the disk cache must not run on the main thread, so doWork throws there; the
            // check comes after Glide.get.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            }
            glide.clearDiskCache();
            FancyCleanGlideModule.logger.debug("Clear glide disk cache");
            return null;
        }

        @Override
        public final void onResult(Object result) {
            // Clears the memory cache only after the disk cache clear in doWork.
            Glide glide = Glide.get(this.appContext);
            glide.clearMemory();
            FancyCleanGlideModule.logger.debug("Clear glide memory cache");
        }
    }
}
