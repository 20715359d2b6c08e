// Stand-in for com.bumptech.glide.RequestBuilder (not served as a jar): loads one model and
// decodes it with BitmapFactory (inSampleSize from the target size), a video file's frame with
// MediaMetadataRetriever, a resource id through Resources, other models through the Registry's
// model loaders; into(ImageView) shows the placeholder, then the image (or the error drawable).
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.request.FutureTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class RequestBuilder<TranscodeType> implements Cloneable {
    private TransitionOptions<?, ? super TranscodeType> mTransition;
    private static final int DEFAULT_MAX_SIZE = 2048;
    protected final Glide glide;
    protected final RequestManager requestManager;
    protected final Class<TranscodeType> transcodeClass;
    protected final Context context;
    private Object mModel;
    private boolean mModelSet;
    private int mPlaceholderId;
    private Drawable mPlaceholder;
    private int mErrorId;
    private Drawable mError;
    private int mOverrideWidth = -1;
    private int mOverrideHeight = -1;
    private boolean mCenterCrop;
    private Key mSignature;

    protected RequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder<TranscodeType> clone() {
        try {
            return (RequestBuilder<TranscodeType>) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- models ----

    public RequestBuilder<TranscodeType> load(Object model) {
        mModel = model;
        mModelSet = true;
        return this;
    }

    public RequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return load((Object) bitmap);
    }

    public RequestBuilder<TranscodeType> load(Drawable drawable) {
        return load((Object) drawable);
    }

    public RequestBuilder<TranscodeType> load(String string) {
        return load((Object) string);
    }

    public RequestBuilder<TranscodeType> load(Uri uri) {
        return load((Object) uri);
    }

    public RequestBuilder<TranscodeType> load(File file) {
        return load((Object) file);
    }

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        return load((Object) resourceId);
    }

    public RequestBuilder<TranscodeType> load(byte[] model) {
        return load((Object) model);
    }

    // ---- options ----

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        mPlaceholderId = resourceId;
        mPlaceholder = null;
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        mPlaceholder = drawable;
        mPlaceholderId = 0;
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        mErrorId = resourceId;
        mError = null;
        return this;
    }

    public RequestBuilder<TranscodeType> error(Drawable drawable) {
        mError = drawable;
        mErrorId = 0;
        return this;
    }

    public RequestBuilder<TranscodeType> override(int width, int height) {
        mOverrideWidth = width;
        mOverrideHeight = height;
        return this;
    }

    public RequestBuilder<TranscodeType> override(int size) {
        return override(size, size);
    }

    public RequestBuilder<TranscodeType> centerCrop() {
        mCenterCrop = true;
        return this;
    }

    public RequestBuilder<TranscodeType> signature(Key signature) {
        // Kept but never read here; Glide mixes the signature into its cache keys.
        mSignature = signature;
        return this;
    }

    /** No caches are kept here, so caching options change nothing. */
    public RequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return this;
    }

    public RequestBuilder<TranscodeType> dontAnimate() {
        // Ignored here, so a transition set earlier still fades in; Glide's dontAnimate removes
        // it.
        return this;
    }

    /** The image fades in when it is shown (added for the app's video grid). */
    public RequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        // Any options give the same 300 ms fade here, whatever they describe.
        mTransition = options;
        return this;
    }

    // ---- targets ----

    public void into(ImageView view) {
        // Decodes on the calling thread before returning, where Glide loads in the background and
        // waits for layout; an unmeasured view here decodes toward the 2048 default.
        if (view == null) {
            throw new IllegalArgumentException("You must pass in a non null View");
        }
        Drawable placeholder = resolve(mPlaceholder, mPlaceholderId);
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        if (mCenterCrop) {
            // Only the view's scale type changes; Glide crops the bitmap itself with a CenterCrop
            // transformation.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        int w = mOverrideWidth > 0 ? mOverrideWidth : view.getWidth();
        int h = mOverrideHeight > 0 ? mOverrideHeight : view.getHeight();
        Object result = null;
        try {
            result = decode(w, h);
        } catch (Exception e) {
            result = null;
        }
        Drawable drawable = toDrawable(result);
        if (drawable == null) {
            drawable = resolve(mError, mErrorId);
            if (drawable == null) {
                drawable = placeholder;
            }
        }
        view.setImageDrawable(drawable);
        if (mTransition != null && drawable != null) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300L).start();
        }
    }

    /** Loads at the target's size and hands the resource to the target (added for the app's widgets). */
    public <Y extends com.bumptech.glide.request.target.CustomTarget<TranscodeType>> Y into(Y target) {
        // Unlike Glide, no onLoadStarted call with the placeholder comes first.
        Object value;
        try {
            value = decode(target.width, target.height);
        } catch (Exception e) {
            value = null;
        }
        TranscodeType result = convert(value);
        if (result != null) {
            target.onResourceReady(result, null);
        } else {
            target.onLoadFailed(resolve(mError, mErrorId));
        }
        return target;
    }

    public FutureTarget<TranscodeType> submit() {
        // MIN_VALUE is Glide's original-size request; here non-positive sizes still sample down
        // toward 2048.
        return submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public FutureTarget<TranscodeType> submit(final int width, final int height) {
        // The decode runs inside submit, so the returned future is already done and cannot be
        // cancelled; Glide decodes in the background.
        Object value;
        Exception failure = null;
        try {
            value = decode(width, height);
        } catch (Exception e) {
            value = null;
            failure = e;
        }
        final TranscodeType result = convert(value);
        final Exception error = failure != null ? failure
                : result == null ? new IOException("Failed to load " + mModel) : null;
        return new FutureTarget<TranscodeType>() {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public TranscodeType get() throws ExecutionException {
                if (error != null) {
                    throw new ExecutionException(error);
                }
                return result;
            }

            @Override
            public TranscodeType get(long timeout, TimeUnit unit) throws ExecutionException {
                return get();
            }
        };
    }

    // ---- decoding ----

    private Drawable resolve(Drawable drawable, int id) {
        if (drawable != null) {
            return drawable;
        }
        if (id != 0) {
            try {
                return context.getDrawable(id);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return null;
    }

    private Drawable toDrawable(Object value) {
        if (value instanceof Drawable) {
            return (Drawable) value;
        }
        if (value instanceof Bitmap) {
            return new BitmapDrawable(context.getResources(), (Bitmap) value);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private TranscodeType convert(Object value) {
        if (value == null) {
            return null;
        }
        if (transcodeClass == Bitmap.class && value instanceof Drawable) {
            Drawable d = (Drawable) value;
            if (d instanceof BitmapDrawable) {
                return (TranscodeType) ((BitmapDrawable) d).getBitmap();
            }
            int w = Math.max(1, d.getIntrinsicWidth());
            int h = Math.max(1, d.getIntrinsicHeight());
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            android.graphics.Canvas c = new android.graphics.Canvas(b);
            d.setBounds(0, 0, w, h);
            d.draw(c);
            return (TranscodeType) b;
        }
        if (transcodeClass != Bitmap.class && value instanceof Bitmap) {
            return (TranscodeType) new BitmapDrawable(context.getResources(), (Bitmap) value);
        }
        return (TranscodeType) value;
    }

    /** Returns a Bitmap or Drawable for the model, or null when it cannot be decoded. */
    Object decode(int width, int height) throws Exception {
        if (!mModelSet || mModel == null) {
            return null;
        }
        Object model = mModel;
        if (model instanceof Bitmap || model instanceof Drawable) {
            return model;
        }
        if (model instanceof Integer) {
            return context.getDrawable((Integer) model);
        }
        if (model instanceof byte[]) {
            byte[] bytes = (byte[]) model;
            return decodeBytes(bytes, width, height);
        }
        if (model instanceof String) {
            String s = (String) model;
            if (s.isEmpty()) {
                return null;
            }
            if (s.startsWith("/")) {
                return decodeFile(new File(s), width, height);
            }
            // Unlike Glide, any string that is not an absolute path becomes a Uri, and http or
            // https Uris give null rather than a network fetch.
            model = Uri.parse(s);
        }
        if (model instanceof File) {
            return decodeFile((File) model, width, height);
        }
        if (model instanceof Uri) {
            Uri uri = (Uri) model;
            if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                return decodeFile(new File(uri.getPath()), width, height);
            }
            if ("content".equals(uri.getScheme()) || "android.resource".equals(uri.getScheme())) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    return in != null ? decodeBytes(readAll(in), width, height) : null;
                }
            }
            return null;
        }
        return decodeThroughLoaders(model, width, height);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object decodeThroughLoaders(Object model, int width, int height) throws Exception {
        List<ModelLoader<Object, ?>> loaders = glide.getRegistry().getModelLoaders(model);
        for (ModelLoader<Object, ?> loader : loaders) {
            if (!loader.handles(model)) {
                continue;
            }
            ModelLoader.LoadData<?> loadData = loader.buildLoadData(model, width, height, new Options());
            if (loadData == null) {
                continue;
            }
            final Object[] data = new Object[1];
            final Exception[] failure = new Exception[1];
            DataFetcher fetcher = loadData.fetcher;
            try {
                fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<Object>() {
                    @Override
                    public void onDataReady(Object d) {
                        data[0] = d;
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        failure[0] = e;
                    }
                });
                Object d = data[0];
                if (d instanceof InputStream) {
                    return decodeBytes(readAll((InputStream) d), width, height);
                } else if (d instanceof ByteBuffer) {
                    ByteBuffer buffer = (ByteBuffer) d;
                    byte[] bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);
                    return decodeBytes(bytes, width, height);
                } else if (d instanceof Bitmap || d instanceof Drawable) {
                    return d;
                } else if (d instanceof File || d instanceof Uri || d instanceof byte[]) {
                    RequestBuilder<TranscodeType> inner = clone();
                    inner.mModel = d;
                    return inner.decode(width, height);
                }
            } finally {
                fetcher.cleanup();
            }
            if (failure[0] != null) {
                throw failure[0];
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int sampleSize(int srcW, int srcH, int width, int height) {
        int targetW = width > 0 ? width : DEFAULT_MAX_SIZE;
        int targetH = height > 0 ? height : DEFAULT_MAX_SIZE;
        int sample = 1;
        while (srcW / (sample * 2) >= targetW && srcH / (sample * 2) >= targetH) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap decodeBytes(byte[] bytes, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            opts.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, width, height);
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }

    private static Bitmap decodeFile(File file, int width, int height) {
        if (!file.isFile()) {
            return null;
        }
        // Read through a stream, not BitmapFactory.decodeFile, whose descriptor handling needs
        // java.io opened to reflection on the JVM.
        try (InputStream in = new java.io.FileInputStream(file)) {
            Bitmap bitmap = decodeBytes(readAll(in), width, height);
            if (bitmap != null) {
                return bitmap;
            }
        } catch (IOException e) {
            return null;
        }
        // Not an image: a video's frame, as Glide's video decoder gives.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }
}
