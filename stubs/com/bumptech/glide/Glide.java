// Stand-in for com.bumptech.glide.Glide (not served as a jar): a plain loader. Glide.with(...)
// gives a RequestManager whose load(file/path/uri/resource/bitmap/model).into(imageView) decodes
// the image with BitmapFactory (models through the loaders the app's module registered) and sets it.
// No caches are kept.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.manager.RequestManagerRetriever;

public class Glide {
    private static volatile Glide sGlide;
    private final Context mContext;
    private final Registry mRegistry = new Registry();
    private RequestManagerRetriever mRetriever;

    Glide(Context context) {
        mContext = context;
    }

    public static Glide get(Context context) {
        if (sGlide == null) {
            synchronized (Glide.class) {
                if (sGlide == null) {
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    Glide glide = new Glide(app);
                    GeneratedAppGlideModule module = findGeneratedModule(app);
                    glide.mRetriever = new RequestManagerRetriever(module != null ? module.getRequestManagerFactory() : null);
                    sGlide = glide;
                    if (module != null) {
                        // Options the module sets on this builder are dropped here; real Glide
                        // builds itself from them.
                        module.applyOptions(app, new GlideBuilder());
                        module.registerComponents(app, glide, glide.mRegistry);
                    }
                }
            }
        }
        return sGlide;
    }

    private static GeneratedAppGlideModule findGeneratedModule(Context context) {
        try {
            Class<?> cls = Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl");
            try {
                return (GeneratedAppGlideModule) cls.getDeclaredConstructor(Context.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                return (GeneratedAppGlideModule) cls.getDeclaredConstructor().newInstance();
            }
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("GeneratedAppGlideModuleImpl is implemented incorrectly.", e);
        }
    }

    public static RequestManagerRetriever getRetriever(Context context) {
        return get(context).getRequestManagerRetriever();
    }

    public static RequestManager with(Context context) {
        return getRetriever(context).get(context);
    }

    public static RequestManager with(Activity activity) {
        return getRetriever(activity).get(activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return getRetriever(activity).get(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return getRetriever(fragment.requireContext()).get(fragment);
    }

    public static RequestManager with(View view) {
        return getRetriever(view.getContext()).get(view);
    }

    public RequestManagerRetriever getRequestManagerRetriever() {
        return mRetriever;
    }

    public Registry getRegistry() {
        return mRegistry;
    }

    public Context getContext() {
        return mContext;
    }

    /** No memory cache is kept, so there is nothing to clear. */
    public void clearMemory() {
    }

    /** No disk cache is kept, so there is nothing to clear. */
    public void clearDiskCache() {
    }
}
